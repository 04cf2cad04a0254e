/*
 * Horizontal row of playlist-group titles driven by D-pad keys. Setup waits for onFinishInflate,
 * which registers a custom title binder and attaches the key and selection listeners. Moving the
 * selection stores its index in position and, after a 100 ms debounce, reports the selected
 * group's id through SelectCallBack. Edge key presses refresh the stored row and are then handed
 * to an OnEdgeKeyRecyclerViewListener. The binder uses position and focus to decide which title
 * looks selected.
 */
package com.dalsaria.dbmusic.model.transceiver.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;

import java.util.List;

import app.base.grid.ChildSelectedListener;
import app.ui.view.OnEdgeKeyRecyclerViewListener;
import app.ui.anim.KeyEvents;
import app.transceiver.adapter.TransceiverTitleAdapter;
import app.util.collection.CollectionUtils;

/**
 * 横向列表
 */
public class TransceiverTypeRecyclerView extends DBHorizontalRecyclerView {


    public MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    public SelectCallBack onSelectCallBack;
    public OnEdgeKeyRecyclerViewListener onEdgeKeyRecyclerViewListener;

    public TransceiverTypeRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TransceiverTypeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Index last reported by the child-selection listener. bindData compares each row against it,
     * and the key handler refreshes that row.
     */
    public int position = 0;

    public TransceiverTypeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * The constructors only read attributes; the adapter and listeners are set up in
     * onFinishInflate, which runs only when the view is inflated from XML.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initViewState();
        setListener();
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initView() {

    }

    private void initViewState() {
        // A layout manager must already be set, from XML or the base class, before this line runs.
        getLayoutManager().setAutoMeasureEnabled(true);
        multiTypeAdapter.register(PlaylistGroupBean.class, new TransceiverTitleAdapter() {
            @Override
            public void initView(CommonViewHolder holder) {
                super.initView(holder);
                // A click reports the row's position at once, without the 100 ms delay used for
                // focus moves.
                holder.getView(R.id.layout_item_singer_title_bg_title).setOnClickListener(v -> {
                    int position = getPosition((RecyclerView.ViewHolder) holder);
                    onSelectItemListener(position);
                });

            }

            @Override
            public void bindData(@NonNull CommonViewHolder commonViewHolder, @NonNull PlaylistGroupBean transceiverBean) {
                super.bindData(commonViewHolder, transceiverBean);
                int position = getPosition((RecyclerView.ViewHolder) commonViewHolder);
                // A focused title is always shown unselected. An unfocused title is selected only
                // when its row equals position, so with position 2, row 2 turns selected once
                // focus leaves it and it is rebound.
                if (!commonViewHolder.getView(R.id.layout_item_singer_title_bg_title).hasFocus()) {
                    commonViewHolder.getView(R.id.layout_item_singer_title_bg_title).setSelected(TransceiverTypeRecyclerView.this.position == position);
                } else {
                    commonViewHolder.getView(R.id.layout_item_singer_title_bg_title).setSelected(false);
                }
            }
        });
        setAdapter(multiTypeAdapter);
    }

    private void onSelectItemListener(int selectedPosition) {
        // A negative index such as -1 is clamped to 0. An index past the end gets null from
        // getOrDefault, so no callback fires.
        int position = Math.max(selectedPosition, 0);

        if (onSelectCallBack == null) {
             return;
        }

            PlaylistGroupBean transceiverTitleBean = (PlaylistGroupBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
            if (transceiverTitleBean != null) {
                onSelectCallBack.onItemSelected(position, transceiverTitleBean.getGroup_id());
            }



    }

    private void setListener() {
        // Only key-down events are handled, and only while an edge listener is set; returning
        // false lets the list process the key normally.
        setOnKeyInterceptListener(event -> {
            if (!KeyEvents.isKeyDown(event)) {
                return false;
            }
            if (onEdgeKeyRecyclerViewListener == null) {
                return false;
            }
            if (KeyEvents.isDpadDown(event.getKeyCode())) {
                // Rebinds the stored row so its selected look is recomputed before control leaves
                // the list.
                multiTypeAdapter.notifyItemChanged(position);
                return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
            }
            // Left is handed off only from the first row (selected position 0 or less) and
            // otherwise falls through to normal scrolling. Down, Up and Back are handed off from
            // any row.
            if (KeyEvents.isDpadLeft(event.getKeyCode()) && getSelectedPosition() <= 0) {
                multiTypeAdapter.notifyItemChanged(position);
                return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
            }
            if (KeyEvents.isDpadUp(event.getKeyCode())) {
                multiTypeAdapter.notifyItemChanged(position);
                return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
            }

            if (KeyEvents.isBackKey(event.getKeyCode())) {
                multiTypeAdapter.notifyItemChanged(position);
                return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByBack();
            }
            return false;
        });

        addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                TransceiverTypeRecyclerView.this.position = position;

                // 延迟回调选中项，快速移动焦点时只响应最后一次
                removeCallbacks(mDelayRunnable);
                // For example, three moves 40 ms apart cancel the first two posts, so only the
                // last selection is reported, 100 ms after it.
                postDelayed(mDelayRunnable, 100);
            }

            @Override
            public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition);
            }
        });
    }

    /**
     * Reads getSelectedPosition when it runs, not the position that was current when it was
     * posted.
     */
    public final Runnable mDelayRunnable = () -> onSelectItemListener(getSelectedPosition());

    /**
     * Replaces all items and redraws them; position is kept, so it can point past a shorter list
     * until the next selection.
     */
    public void loadData(List<PlaylistGroupBean> items) {
        multiTypeAdapter.setItems(items);
        multiTypeAdapter.notifyDataSetChanged();

    }


    public void setOnSelectCallBack(SelectCallBack callBack) {
        this.onSelectCallBack = callBack;
    }

    /**
     * onItemSelected receives the clamped row index and that row's group id.
     */
    public interface SelectCallBack {
        /**
         * 当选中可以被响应
         */
        boolean isSelectable();

        void onItemSelected(int position, String group_id);
    }

    public void setOnEdgeKeyRecyclerViewListener(OnEdgeKeyRecyclerViewListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    public PlaylistGroupBean getCurrentData() {
        // With no selection (-1) this returns the first item, or null when the list is empty.
        int position = Math.max(TransceiverTypeRecyclerView.this.getSelectedPosition(), 0);
        return (PlaylistGroupBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
    }
}
