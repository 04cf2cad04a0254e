/*
 * Shows a vertical, D-pad driven list of VipGoodBean packages rendered through VipKtvAdapter, with
 * loadData replacing the items. Selection changes are held back 500 ms before
 * SelectCallBack.onSelect fires, while clicks reach onClickItem only on third-party channels.
 * Key-down events are intercepted so that edge presses can be handed to an EdgeKeyListener2. The
 * position and lastPosition fields track the current and previously highlighted rows, which
 * changeViewItemState uses to move the VipKtvItemView highlight.
 */
package com.dalsaria.dbmusic.model.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;
import androidx.leanback.widget.BaseGridView;

import java.util.List;

import app.base.grid.ChildSelectedListener;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.channel.ChannelManager;
import app.vip.adapter.VipKtvAdapter;
import app.util.collection.CollectionUtils;
import app.base.util.ClickUtils;

public class VipRecyclverView extends DBVerticalRecyclerView implements BaseGridView.OnKeyInterceptListener {

    /**
     * Created in initViewState during construction, so it is non-null for every public method.
     */
    public MultiTypeAdapter multiTypeAdapter;
    /**
     * Written by the selection listener, changeViewItemState and loadData.
     */
    public int position;
    /**
     * A value of -1 means no row has been highlighted yet, and updateSelectUi ignores it.
     */
    public int lastPosition = -1;
    public SelectCallBack onSelectCallBack;
    public EdgeKeyListener2 onEdgeKeyRecyclerViewListener;


    public VipRecyclverView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public VipRecyclverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public VipRecyclverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        initView();
        initViewState();
        setListener();
    }

    private void initattrs(Context context, AttributeSet attrs) {
        setVerticalSpacing(ResourceUtils.getDimensionPixelOffset(6));
        setTopSpace(ResourceUtils.getDimensionPixelOffset(6));
        setBottomSpace(ResourceUtils.getDimensionPixelOffset(8));
    }

    private void initView() {


    }


    private void initViewState() {
        multiTypeAdapter = new MultiTypeAdapter();
        // Each VipGoodBean item is rendered by this VipKtvAdapter subclass, which adds a click
        // listener to every holder it creates.
        multiTypeAdapter.register(VipGoodBean.class, new VipKtvAdapter() {
            @Override
            public void onViewHolderCreated(CommonViewHolder holder) {
                super.onViewHolderCreated(holder);
                holder.itemView.setOnClickListener(v -> {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // A click first moves focus into the item, which also drives the selection
                    // listener.
                    ViewHelper.requestFocusDeep(v);
                    // Without a callback, or outside third-party channels, a click only moves
                    // focus.
                    if (onSelectCallBack != null && ChannelManager.isThirdPartyChannel()) {
                        int position = getPosition(holder);
                        // The lookup defaults to null, so a position with no item skips the
                        // callback.
                        VipGoodBean vipGoodBean = (VipGoodBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
                        if (vipGoodBean != null) {
                            onSelectCallBack.onClickItem(position, vipGoodBean);
                        }
                    }
                });
            }
        });
        setAdapter(multiTypeAdapter);
    }


    private void setListener() {
        // Lets onInterceptKeyEvent see key events first.
        setOnKeyInterceptListener(this);
        addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                VipRecyclverView.this.position = position;
                // report the selection only once it has settled for a moment
                removeCallbacks(mDelayRunnable);
                // Removing and then reposting restarts the timer, so moving over rows 1, 2 and 3
                // within half a second yields one report. The runnable rereads getSelectedPosition
                // when it fires.
                postDelayed(mDelayRunnable, 500);
            }

            @Override
            public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition);


            }
        });

    }

    private void onSelectItemListener(int position) {
        // A negative index such as -1 is clamped, so the first item is reported instead.
        position = Math.max(position, 0);
        if (onSelectCallBack != null) {
            VipGoodBean vipGoodBean = (VipGoodBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
            if (vipGoodBean != null) {
                onSelectCallBack.onSelect(position, vipGoodBean);
            }

        }
    }

    private void updateSelectUi(int position, boolean selected) {
        if (position == -1) {
            return;
        }
        // Only rows with a bound holder are found, and rows off screen are skipped, so their
        // highlight is left as it was.
        CommonViewHolder vh = (CommonViewHolder) findViewHolderForAdapterPosition(position);
        if (vh != null) {
            View itemView = vh.itemView;
            if (itemView instanceof VipKtvItemView) {
                ((VipKtvItemView) itemView).setSelect(selected);
            }
        }
    }

    public void changeViewItemState() {
        // Rereads the grid's selection rather than trusting the value stored by the listener.
        this.position = getSelectedPosition();

        // When the row is unchanged, it only reasserts the highlight. Otherwise it highlights the
        // new row and then clears the old one.
        if (position == lastPosition) {
            updateSelectUi(position, true);
        } else {
            updateSelectUi(position, true);
            updateSelectUi(lastPosition, false);
        }
        lastPosition = position;
    }


    public VipGoodBean getCurrentBean() {
        int position = getSelectedPosition();
        // Clamping to the first item means that with no selection the first bean is returned, and
        // an empty list gives null.
        position = Math.max(position, 0);
        return (VipGoodBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
    }

    public VipGoodBean getVipGoodBean(int position) {
        // This does not clamp the index, so any index without an item gives null.
        return (VipGoodBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
    }

    /**
     * The highlight is posted so that it runs after the new items are laid out and holder 0
     * exists. lastPosition is then set to 0.
     */
    public void loadData(List<VipGoodBean> vipGoodBeans) {
        multiTypeAdapter.setItems(vipGoodBeans);
        // Notifying the whole data set rebinds every row for the new list.
        multiTypeAdapter.notifyDataSetChanged();
        // Position resets right away, but lastPosition only becomes 0 when the posted runnable
        // runs.
        position = 0;
        post(new Runnable() {
            @Override
            public void run() {
                updateSelectUi(0, true);
                lastPosition = 0;
            }
        });
    }

    /**
     * A single final instance lets removeCallbacks cancel a pending report.
     */
    public final Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            int selectedPosition = getSelectedPosition();
            onSelectItemListener(selectedPosition);
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any pending delayed report once the list leaves the window.
        removeCallbacks(mDelayRunnable);
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // Only key-down events are handled, and every other event falls through to false.
        if (KeyEvents.isKeyDown(event)) {
            if (KeyEvents.isDpadDown(event.getKeyCode())) {
                if (onEdgeKeyRecyclerViewListener != null) {
                    int selectedPosition = getSelectedPosition();
                    // The last row hands Down to the listener, whose result decides whether the
                    // key is consumed. With 4 items, this happens when index 3 is selected.
                    if (multiTypeAdapter.getItemCount() - 1 == selectedPosition) {
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                    }
                }


            } else if (KeyEvents.isDpadUp(event.getKeyCode())) {
                if (onEdgeKeyRecyclerViewListener != null) {
                    int selectedPosition = getSelectedPosition();
                    // Index 0, or -1 with nothing selected, hands Up to the listener.
                    if (selectedPosition <= 0) {
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                    }
                }

            } else if (KeyEvents.isDpadRight(event.getKeyCode())) {
                if (onEdgeKeyRecyclerViewListener != null) {
                    // Right and Left go to the listener at any position whenever one is set.
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByRight();
                }

            } else if (KeyEvents.isDpadLeft(event.getKeyCode())) {
                if (onEdgeKeyRecyclerViewListener != null) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                }
            }
        }
        // Returning false lets the grid process the key normally.
        return false;
    }

    public void requestFocuss() {
        ViewHelper.requestFocusDeep(this);
    }

    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener2 onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    public void setOnSelectCallBack(SelectCallBack onSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack;
    }

    /**
     * onSelect receives the settled selection after the delay, and onClickItem receives clicks on
     * third-party channels.
     */
    public interface SelectCallBack {
        void onSelect(int position, VipGoodBean vipGoodBean);

        void onClickItem(int position, VipGoodBean vipGoodBean);
    }

}
