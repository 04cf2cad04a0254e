/*
 * Shows a horizontal row of MV category titles and reports which category the user has chosen, as
 * a list position plus the bean's id, to a SelectCallBack. The title binder, the adapter and the
 * key and selection listeners are attached in onFinishInflate, which Android calls only when the
 * view is inflated from a layout. A click or a grid selection ends in onSelectItemListener. A
 * selection first waits 100 ms and only the last one in a burst fires. The shared `position` field
 * remembers the last selected item: binding uses it to keep that title highlighted once focus
 * leaves the row, and the edge-key handler re-binds it just before passing D-pad and back keys to
 * an EdgeKeyListener.
 */
package com.dalsaria.dbmusic.model.mv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.mv.MvTitleBean;
import androidx.leanback.widget.BaseGridView;

import java.util.List;

import app.base.grid.ChildSelectedListener;
import app.ui.base.common.edge.EdgeKeyListener;
import app.ui.anim.KeyEvents;
import app.mv.adapter.MvCategoryTitleItem;
import app.util.collection.CollectionUtils;

public class MvTypeRecyclerView extends DBHorizontalRecyclerView {

    public MvTypeRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MvTypeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MvTypeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void initView() {

    }


    /**
     * Auto-measure lets the row size itself to its items. The MvTitleBean binder must be
     * registered before setAdapter so that the first bind finds a binder for the type.
     */
    private void initViewState() {
        getLayoutManager().setAutoMeasureEnabled(true);
        multiTypeAdapter.register(MvTitleBean.class, new MvCategoryTitleItem() {
            @Override
            public void onViewHolderCreated(CommonViewHolder holder) {
                super.onViewHolderCreated(holder);
                // A click on the title goes straight to the selection path and skips the 100 ms
                // wait that focus changes use.
                holder.getView(R.id.layout_item_mv_category_title_bg_title).setOnClickListener(
                        view -> onSelectItemListener(
                                getPosition((RecyclerView.ViewHolder) holder)
                        )
                );
            }

            @Override
            public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull MvTitleBean bean) {
                super.onBindViewHolder(holder, bean);
                int position = getPosition((RecyclerView.ViewHolder) holder);
                // A title without focus is marked selected only if it sits at the remembered
                // `position`, so the chosen category stays lit after focus moves away. A focused
                // title is forced unselected so that its focus style shows instead. Example: with
                // `position` 2 and focus moved down out of the row, item 2 binds as selected and
                // every other item as not selected.
                if (!holder.getView(R.id.layout_item_mv_category_title_bg_title).hasFocus()) {
                    holder.getView(R.id.layout_item_mv_category_title_bg_title).setSelected(
                            MvTypeRecyclerView.this.position == position
                    );
                } else {
                    holder.getView(R.id.layout_item_mv_category_title_bg_title).setSelected(false);
                }
            }
        });
        setAdapter(multiTypeAdapter);
    }

    private void onSelectItemListener(int position) {
        // A negative position, such as -1 when nothing is selected, is clamped to 0 and so reports
        // the first item.
        position = Math.max(position, 0);
        if (onSelectCallBack != null) {
            MvTitleBean mvTitleBean = (MvTitleBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
            // The callback is skipped when no listener is set or when the lookup gives null, for
            // example on an empty list.
            if (mvTitleBean != null) {
                onSelectCallBack.onSelected(position, mvTitleBean.getId());
            }
        }
    }

    public MvTitleBean getCurrentData() {
        // Uses the same clamp to 0 as the selection path, so a row with nothing selected returns
        // the first item, or null if the lookup finds none.
        int position = Math.max(getSelectedPosition(), 0);
        return (MvTitleBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
    }

    public void loadData(List<MvTitleBean> mvTitleBeans) {
        // Replaces every item and redraws the whole row. `position` is not reset, so a stale index
        // can stay highlighted if the new list is shorter.
        multiTypeAdapter.setItems(mvTitleBeans);
        multiTypeAdapter.notifyDataSetChanged();
    }

    public MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    public EdgeKeyListener onEdgeKeyRecyclerViewListener;//边界回调
    /**
     * Receives every resolved category pick, from clicks and from the debounced selection alike.
     */
    public SelectCallBack onSelectCallBack;

    public void setOnSelectCallBack(SelectCallBack onSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        // The order matters: setListener comes after initViewState, so the adapter and its binder
        // already exist when the listeners are attached.
        initViewState();
        setListener();
    }

    private void setListener() {
        // Acts only on key-down events and only when an edge listener is set; otherwise it returns
        // false and the grid handles the key itself. Down and up always leave the row. Left leaves
        // only from the first item (selected position 0 or less), and right is never intercepted.
        // Each exit first re-binds the remembered item so it shows as selected after focus leaves;
        // back skips that step. The listener's return value decides whether the key is consumed.
        setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                if (KeyEvents.isKeyDown(event)) {
                    if (onEdgeKeyRecyclerViewListener != null) {
                        if (KeyEvents.isDpadDown(event.getKeyCode())) {
                            multiTypeAdapter.notifyItemChanged(position);
                            return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                        } else if (KeyEvents.isDpadLeft(event.getKeyCode()) && getSelectedPosition() <= 0) {
                            multiTypeAdapter.notifyItemChanged(position);
                            return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                        } else if (KeyEvents.isDpadUp(event.getKeyCode())) {
                            multiTypeAdapter.notifyItemChanged(position);
                            return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                        } else if (KeyEvents.isBackKey(event.getKeyCode())) {
                            return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByBack();
                        }
                    }
                }
                return false;
            }
        });
        addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder selected, int position, int subposition) {
                super.onChildViewHolderSelected(parent, selected, position, subposition);
                // The position is stored at once so that binding and edge exits see it. The
                // callback itself is rescheduled: removing the pending runnable before posting
                // means that if focus crosses three items within 100 ms, only one callback fires.
                // It reads getSelectedPosition() when it runs, not this argument.
                MvTypeRecyclerView.this.position = position;
                removeCallbacks(mDelayRunnable);
                postDelayed(mDelayRunnable, 100);
            }

            @Override
            public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition);
            }
        });
    }

    /**
     * Kept as a single final instance so that removeCallbacks can cancel the exact runnable that
     * was posted earlier.
     */
    public final Runnable mDelayRunnable = () ->
            onSelectItemListener(getSelectedPosition());

    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    /**
     * The adapter position of the last selected item. It starts at 0, so the first title is
     * highlighted before any selection happens.
     */
    public int position = 0;

    public interface SelectCallBack {

        /**
         * 滚动在第几位
         * @param position
         * @param id id
         */
        void onSelected(int position, int id);
    }

}
