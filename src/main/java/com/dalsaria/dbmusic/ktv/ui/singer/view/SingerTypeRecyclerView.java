/*
 * A horizontal D-pad list of singer categories (SingerTitleBean items) that reports the chosen
 * category's type id. Selecting a child stores its position in the package-visible position field
 * and posts a report 300 ms later, cancelling any pending one. Clicks in TitleAdapter2 report at
 * once through onSelectItemListener. TitleAdapter2 and TitleFocusListener read position to keep
 * the chosen category highlighted, and key presses at the edges go to an EdgeKeyListener.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.view;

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
    private MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    private EdgeKeyListener onEdgeKeyRecyclerViewListener;
    private OnTypeSelectListener onSelectCallBack;

    /**
     * Last selected child position, written by the selection listener and compared with holder
     * positions when items are bound or lose focus.
     */
    int position = 0;
    /**
     * Reads the grid's selected position when it runs, not when it is posted.
     */
    private final Runnable mDelayRunnable = () -> onSelectItemListener(getSelectedPosition());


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
        multiTypeAdapter.register(SingerTitleBean.class, new TitleAdapter2(this));

        setAdapter(multiTypeAdapter);
    }

    final void onSelectItemListener(int position) {
        // A negative position becomes 0; if no item exists there, for example in an empty list,
        // nothing is reported.
        position = Math.max(position, 0);

        if (onSelectCallBack != null) {
            SingerTitleBean singerTitleBean = (SingerTitleBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
            if (singerTitleBean != null) {
                onSelectCallBack.onItemSelected(position, singerTitleBean.getSingerTypeId());
            }
        }
    }

    private void setListener() {
        setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent keyEvent) {
                if (KeyEvents.isKeyDown(keyEvent)) {
                    if (onEdgeKeyRecyclerViewListener != null) {
                        if (KeyEvents.isDpadDown(keyEvent.getKeyCode())) {
                            // Down, Up and Back return the listener's result, so the listener
                            // decides whether the key is consumed here.
                            return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();

                        } else if (KeyEvents.isDpadLeft(keyEvent.getKeyCode()) && getSelectedPosition() <= 0) {
                            // Left at the first item leaves the list; rebinding the saved position
                            // first refreshes its selected look through
                            // TitleAdapter2.onBindViewHolder.
                            multiTypeAdapter.notifyItemChanged(position);
                            return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();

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
                SingerTypeRecyclerView.this.position = position;
                removeCallbacks(mDelayRunnable);
                // 300 ms debounce: moving across three items within 300 ms gives one report, for
                // the last.
                postDelayed(mDelayRunnable, 300);

            }

            @Override
            public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder childView, int position, int subposition) {
                super.onChildViewHolderSelectedAndPositioned(parent, childView, position, subposition);
            }
        });
    }

    public SingerTitleBean getCurrentData() {
        // Clamps a negative selection to 0 and returns null when there is no item there.
        int selectedPosition = Math.max(getSelectedPosition(), 0);
        return (SingerTitleBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), selectedPosition, null);
    }

    public MultiTypeAdapter getMultiTypeAdapter() {
        return this.multiTypeAdapter;
    }

    /**
     * Replaces the whole list and rebinds every item, which reapplies the selected look from
     * position.
     */
    public void loadData(List<SingerTitleBean> data) {
        multiTypeAdapter.setItems(data);
        multiTypeAdapter.notifyDataSetChanged();

    }

    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    public void setOnSelectCallBack(OnTypeSelectListener onSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack;
    }

    public interface OnTypeSelectListener {
        boolean isSelectable();

        void onItemSelected(int position, int typeId);
    }

}
