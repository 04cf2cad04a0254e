/*
 * Shows a horizontal row of singer category titles and reports the chosen category id. loadData
 * replaces the items. A focus move updates the shared position field at once and, after 300 ms
 * without another move, calls onSelectItemListener, which SingerTitleBinder also calls directly on
 * click. SingerTitleBinder and TitleFocusListener read position to keep the chosen title
 * highlighted. Key presses are first offered to the EdgeKeyListener for Down, Up, Back and Left at
 * the row start.
 */
package com.dalsaria.dbmusic.model.singer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import androidx.leanback.widget.BaseGridView;

import java.util.List;

import app.ui.base.common.edge.EdgeKeyListener;
import app.ui.anim.KeyEvents;
import app.base.grid.ChildSelectedListener;
import app.util.collection.CollectionUtils;

public class SingerTypeRecyclerView extends DBHorizontalRecyclerView {

    public MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    /**
     * Last selected adapter position, starting at 0. The selection listener writes it; the binder
     * and the focus listener read it.
     */
    public int position = 0;
    public OnSelectCallBack onSelectCallBack;

    public EdgeKeyListener onEdgeKeyRecyclerViewListener;

    public SingerTypeRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }


    public SingerTypeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SingerTypeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        initViewState();
        setListener();
    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void initViewState() {
        // The binder holds a reference back to this view so it can read position and report
        // clicks.
        multiTypeAdapter.register(SingerTitleBean.class, new SingerTitleBinder(this));
        setAdapter(multiTypeAdapter);
    }

    private void setListener() {
        setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent keyEvent) {
                // Screens only key-down events, and only while a listener is set. Down, Up and
                // Back return whatever the listener returns. Left goes to the listener only when
                // the selection is 0 or -1; otherwise the grid moves left as usual.
                if (KeyEvents.isKeyDown(keyEvent)) {
                    if (onEdgeKeyRecyclerViewListener != null) {
                        if (KeyEvents.isDpadDown(keyEvent.getKeyCode())) {
                            return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                        } else if (KeyEvents.isDpadLeft(keyEvent.getKeyCode())) {
                            int selectedPosition = getSelectedPosition();
                            if (selectedPosition <= 0) {
                                // Rebinds the stored item before focus leaves the row, so it
                                // redraws as selected without focus.
                                multiTypeAdapter.notifyItemChanged(position);
                                return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                            }
                        } else if (KeyEvents.isDpadUp(keyEvent.getKeyCode())) {
                            return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                        } else if (KeyEvents.isBackKey(keyEvent.getKeyCode())) {
                            return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByBack();
                        }
                    }
                }
                return false;
            }
        });
        addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // Stored immediately so that rebinds during the delay already highlight the new
                // item.
                SingerTypeRecyclerView.this.position = position;
                // Report the selection only after it has settled
                SingerTypeRecyclerView.this.removeCallbacks(mDelayRunnable);
                // Cancelling first means that quick moves across four titles produce one callback,
                // 300 ms after the last move.
                SingerTypeRecyclerView.this.postDelayed(mDelayRunnable, 300);
            }

            @Override
            public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition);
            }
        });
    }

    /**
     * Reads the selected position when it runs, not the one passed to the listener.
     */
    public final Runnable mDelayRunnable = () -> onSelectItemListener(getSelectedPosition());

    /**
     * Clamps a negative position to 0. It then skips the callback when none is set or when the
     * list has no item at that index, for example position 5 in a three-item list.
     */
    final void onSelectItemListener(int position) {
        int currentPosition = Math.max(position, 0);
        if (onSelectCallBack != null) {
            List<?> data = multiTypeAdapter.getItems();
            SingerTitleBean singerTitleBean = (SingerTitleBean) CollectionUtils.getOrDefault(data, currentPosition, null);
            if (singerTitleBean != null) {
                onSelectCallBack.onSelect(currentPosition, singerTitleBean.getSingerTypeId());
            }
        }
    }

    public MultiTypeAdapter getMultiTypeAdapter() {
        return multiTypeAdapter;
    }


    public void loadData(List<SingerTitleBean> titles) {
        // Replaces the items but keeps position, so the title at the old index is drawn selected
        // in the new list.
        multiTypeAdapter.setItems(titles);
        multiTypeAdapter.notifyDataSetChanged();
    }

    public SingerTitleBean getCurrentData() {
        // Uses the same clamping as onSelectItemListener, and falls back to null for an empty list
        // or an out-of-range index.
        int currentPosition = Math.max(getSelectedPosition(), 0);
        return (SingerTitleBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), currentPosition, null);
    }

    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    public void setOnSelectCallBack(OnSelectCallBack onSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack;
    }

    /**
     * onSelect receives the clamped position and the bean's singer type id.
     */
    public interface OnSelectCallBack {
        void onSelect(int pos, int selectId);

        boolean isSelectable();
    }

}
