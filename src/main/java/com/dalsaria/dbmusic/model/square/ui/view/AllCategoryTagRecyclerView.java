/*
 * A LinearLayout that inflates a titled list of category tags shown through a MultiTypeAdapter
 * with a single item type, and keeps one row drawn as selected even after focus leaves the list.
 * The shared position field is written by the key listener, the selection listener and runnable,
 * and read by every bound row through the producer passed to CategoryTagItem. After position
 * changes, the old and new rows are notified so onBindViewHolder redraws them. Selection reports
 * to the outside listener are delayed by 200 ms and focus-loss refreshes by 180 ms. Both pending
 * runnables are cancelled on detach.
 */
package com.dalsaria.dbmusic.model.square.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.databinding.LayoutRecyclerAllCategoryBinding;

import java.util.List;

import app.adapter.BaseItemAdapter;
import app.base.grid.ChildSelectedListener;
import app.ui.anim.KeyEvents;
import app.util.call.Action;
import app.util.call.ParamAction;
import app.util.call.Producer;
import app.util.collection.CollectionUtils;

public class AllCategoryTagRecyclerView extends LinearLayout {
    public LayoutRecyclerAllCategoryBinding bind;
    /**
     * Index of the row drawn as selected; it starts at 0, so the first row is highlighted before
     * any key is pressed.
     */
    public int position = 0;
    public MultiTypeAdapter multiTypeAdapter;

    public AllCategoryTagRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AllCategoryTagRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AllCategoryTagRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read before inflation so that mTextMsg is already set when initViewState
        // writes it into categoryText; with the one-argument constructor attrs is null and the
        // title stays null.
        initattrs(context, attrs);
        bind = LayoutRecyclerAllCategoryBinding.bind(
                LinearLayout.inflate(getContext(), R.layout.layout_recycler_all_category, this));
        initView();
        initViewState();
        setListener();
    }

    private void initView() {
    }

    private void initViewState() {
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(CategoryTag.class,
                new CategoryTagItem(() -> {
                    bind.recyclerView.removeCallbacks(runnable);
                    bind.recyclerView.postDelayed(runnable, 180);
                }, () -> position)
        );
        bind.recyclerView.setAdapter(multiTypeAdapter);
        bind.categoryText.setText(mTextMsg);
    }

    public String mTextMsg;

    private void initattrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AllCategoryTagRecyclerView);
            mTextMsg = typedArray.getString(R.styleable.AllCategoryTagRecyclerView_category_title);
            typedArray.recycle();
        }
    }

    private void setListener() {
        bind.recyclerView.setOnKeyInterceptListener(event -> {
            if (KeyEvents.isKeyDown(event)) {
                // Only up and down key-downs are handled; every other key returns false and
                // reaches the list unchanged.
                if (KeyEvents.isDpadDown(event.getKeyCode()) || KeyEvents.isDpadUp(event.getKeyCode())) {
                    int lastposition = position;
                    position = bind.recyclerView.getSelectedPosition();
                    // Notifying items while the RecyclerView computes its layout throws an
                    // IllegalStateException, so the rebind is skipped then; the old row is always
                    // notified, and the new row only when it differs, so a row moving from 2 to 3
                    // rebinds both, while staying at 2 rebinds once.
                    if (!bind.recyclerView.isComputingLayout()) {
                        multiTypeAdapter.notifyItemChanged(lastposition);
                        if (lastposition != position) {
                            multiTypeAdapter.notifyItemChanged(position);
                        }
                    }
                    if (KeyEvents.isDpadUp(event.getKeyCode())) {
                        // A callback returning true consumes the key, for example to move focus
                        // elsewhere; a null callback or false lets the list handle the key.
                        if (upFocusCallBack != null && upFocusCallBack.call()) {
                            return true;
                        }
                    } else {
                        if (downFocusCallBack != null && downFocusCallBack.call()) {
                            return true;
                        }
                    }
                }
            }
            return false;
        });
        bind.recyclerView.addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int selectedPosition, int subPosition) {
                // position updates at once, but the outside report waits 200 ms and restarts on
                // each change, so scrolling quickly through five rows gives one report.
                position = selectedPosition;
                bind.recyclerView.removeCallbacks(mSelectRunnable);
                bind.recyclerView.postDelayed(mSelectRunnable, 200L);
            }
        });
    }

    // Refreshes the selected state of the items once the list no longer holds focus
    public Runnable runnable = () -> {
        // The refresh is skipped during layout and runs only when no view inside the list holds
        // focus. It then re-reads the list's selected position and rebinds the old and new rows,
        // the same way the key listener does.
        if (!bind.recyclerView.isComputingLayout()) {
            if (bind.recyclerView.findFocus() == null) {
                final int pos = position;
                position = bind.recyclerView.getSelectedPosition();
                multiTypeAdapter.notifyItemChanged(pos);
                if (pos != position) {
                    multiTypeAdapter.notifyItemChanged(position);
                }
            }
        }
    };
    // Reports the selected position after a short delay
    public Runnable mSelectRunnable = () -> {
        if (this.onChildViewHolderSelectedListener != null) {
            // The position is read when the runnable runs, not when it was posted, so the report
            // carries the final selection.
            this.onChildViewHolderSelectedListener.call(bind.recyclerView.getSelectedPosition());
        }
    };

    /**
     * Returning true consumes a down key in the key listener; upFocusCallBack does the same for up
     * keys.
     */
    public Producer<Boolean> downFocusCallBack;

    public void bindDownCallBack(Producer<Boolean> callBack) {
        downFocusCallBack = callBack;
    }

    public Producer<Boolean> upFocusCallBack;

    public void bindUpCallBack(Producer<Boolean> callBack) {
        upFocusCallBack = callBack;
    }

    public interface CategoryTag {
        String id();

        String title();

    }

    public static class CategoryTagItem extends BaseItemAdapter<CategoryTag> {
        public Action focusLostCallBack;
        public Producer<Integer> selectPositionCallBack;

        public CategoryTagItem(Action focusLostCallBack, Producer<Integer> selectPositionCallBack) {
            this.focusLostCallBack = focusLostCallBack;
            this.selectPositionCallBack = selectPositionCallBack;
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_item_all_category_tag;
        }

        @Override
        public void onViewHolderCreated(CommonViewHolder commonViewHolder) {
            commonViewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The cast requires the item layout's root view to be an MTypefaceTextView;
                    // the selected state follows focus, and only focus loss reaches
                    // focusLostCallBack.
                    MTypefaceTextView view = (MTypefaceTextView) v;
                    view.setTypefaceByFocus(hasFocus);
                    if (hasFocus) {
                        view.setSelected(true);
                    } else {
                        view.setSelected(false);
                        if (focusLostCallBack != null) {
                            focusLostCallBack.call();
                        }
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull CategoryTag item) {
            super.onBindViewHolder(holder, item);
            TextView itemView = (TextView) holder.itemView;
            itemView.setText(item.title());
            // A row is selected only when its adapter position equals the producer's value: with a
            // producer returning 3, only row 3 is selected; without a producer, no row is
            // selected.
            int position = getPosition((RecyclerView.ViewHolder) holder);
            if (selectPositionCallBack != null) {
                itemView.setSelected(selectPositionCallBack.call() == position);
            } else {
                itemView.setSelected(false);
            }

        }
    }

    public void setOnChildViewHolderSelectedListener(ParamAction<Integer> listener) {
        this.onChildViewHolderSelectedListener = listener;
    }

    public ParamAction<Integer> onChildViewHolderSelectedListener;

    public void loadData(List<CategoryTag> data) {
        // This replaces every item and redraws the whole list; position is not reset by this call.
        multiTypeAdapter.setItems(data);
        multiTypeAdapter.notifyDataSetChanged();
    }

    public CategoryTag getData() {
        return getData(bind.recyclerView.getSelectedPosition());
    }

    public CategoryTag getData(int pos) {
        // A missing item falls back to the null default, so callers must handle null, for example
        // before anything has been loaded.
        Object data = CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), pos, null);
        if (data != null) {
            return (CategoryTag) data;
        }
        return null;
    }

    public void setSelectPosition(int position) {
        bind.recyclerView.setSelectedPosition(position);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing both runnables keeps a pending refresh or report from running against the list
        // after it leaves the window.
        bind.recyclerView.removeCallbacks(runnable);
        bind.recyclerView.removeCallbacks(mSelectRunnable);
    }
}
