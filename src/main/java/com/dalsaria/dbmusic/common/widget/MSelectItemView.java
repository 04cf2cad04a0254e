/*
 * Strip of text items in a leanback grid, with a bg view that slides under the selected child.
 * Selecting a child records mSelectPosition and moves bg, and after a 100 ms debounce the grid's
 * selected position and its String item go to OnSelectPageListener. SelectAdapter and its item
 * listeners read mSelectPosition and call unSelect, so selection state is shared across those
 * classes. A key interceptor sends Left at the first item and every Down to EdgeKeyListener2, and
 * swallows Up.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.databinding.LayoutViewSelectItemBinding;
import androidx.leanback.widget.BaseGridView;

import java.util.List;

import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.base.grid.ChildSelectedListener;

public class MSelectItemView extends FrameLayout {
    public LayoutViewSelectItemBinding mViewBinding;

    /**
     * Created with the view; initViewState registers SelectAdapter for String items on it.
     */
    public MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();

    // 选中的item 位置
    public int mSelectPosition = 0;

    //边界事件监听
    public EdgeKeyListener2 onEdgeKeyRecyclerViewListener;
    /**
     * Receives the position and text of the selected item; may stay null.
     */
    public OnSelectPageListener onSelectPageListener;
    /**
     * Converted by ResourceUtils.getDimensionPixelOffset in SelectAdapter when each holder is
     * created, so set it before holders exist.
     */
    public int newWidth = 264;

    public MSelectItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    /**
     * Inflation and binding come before initViewState and setListener, which both use
     * mViewBinding.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        MSelectItemView.inflate(getContext(), R.layout.layout_view_select_item, this);
        mViewBinding = LayoutViewSelectItemBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    /**
     * Wires the grid's selection and key callbacks; runs once from init.
     */
    private void setListener() {
        // Reads the grid's selected position when it runs, not when it was posted. Items must be
        // Strings; a position outside the item list is not reported.
        final Runnable selectRunnable = new Runnable() {
            @Override
            public void run() {
                if (onSelectPageListener != null) {
                    int position = mViewBinding.recyclerView.getSelectedPosition();
                    if (position < 0 || position >= multiTypeAdapter.getItems().size()) {
                        return;
                    }
                    onSelectPageListener.onSelectPage(position, (String) multiTypeAdapter.getItems().get(position));
                }
            }
        };
        mViewBinding.recyclerView.addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildSelected(parent, child, position, subposition);
                // bg slides to the child's x over 150 ms; a null child skips the animation, but
                // the position is still recorded and a report queued.
                if (child != null) {
                    ViewCompat.animate(mViewBinding.bg)
                            .translationX(child.itemView.getX())
                            .setDuration(150)
                            .start();
                }
                mSelectPosition = position;
                // Debounce: moving across three items within 100 ms leaves one queued runnable, so
                // only the last position is reported.
                mViewBinding.recyclerView.removeCallbacks(selectRunnable);
                mViewBinding.recyclerView.postDelayed(selectRunnable, 100);
            }
        });
        mViewBinding.recyclerView.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                // Only key-down events are judged; key-up events and other keys return false and
                // reach the grid.
                if (KeyEvents.isKeyDown(event)) {
                    if (KeyEvents.isDpadLeft(event.getKeyCode())) {
                        // True at the first item, or when nothing is selected (-1).
                        if (mViewBinding.recyclerView.getSelectedPosition() <= 0) {
                            boolean isHandle = false;
                            if (onEdgeKeyRecyclerViewListener != null) {
                                isHandle = onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                            }
                            // When no edge listener handles the key, the selected item is rebound
                            // and bg keeps its highlight; returning false then lets the grid
                            // process the key.
                            if (!isHandle) {
                                multiTypeAdapter.notifyItemChanged(mSelectPosition);
                                unSelect(true);
                            }
                            return isHandle;
                        }
                    } else if (KeyEvents.isDpadDown(event.getKeyCode())) {
                        boolean isHandle = false;
                        if (onEdgeKeyRecyclerViewListener != null) {
                            isHandle = onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                        }
                        if (!isHandle) {
                            multiTypeAdapter.notifyItemChanged(mSelectPosition);
                            unSelect(true);
                        }
                        return isHandle;
                    } else if (KeyEvents.isDpadUp(event.getKeyCode())) {
                        // Up is always consumed, so the grid does not act on it.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * True sets bg's rounded highlight drawable and false clears it; ItemFocusListener calls this
     * on each item focus change.
     */
    final void unSelect(boolean hasFocus) {
        if (hasFocus) {
            mViewBinding.bg.setBackground(ResourceUtils.getDrawableSafe(R.drawable.base_shape_ellipse_primary_radius));
        } else {
            mViewBinding.bg.setBackground(null);
        }
    }

    private void loadData() {
    }


    private void initView() {
    }


    private void initViewState() {
        // Items are Strings, matching the casts in the select callbacks and ItemClickListener.
        multiTypeAdapter.register(String.class, new SelectAdapter(MSelectItemView.this));
        mViewBinding.recyclerView.setAdapter(multiTypeAdapter);
    }

    public void setData(List<String> recommends) {
        // Replaces the items and redraws every row; mSelectPosition is left as it was.
        multiTypeAdapter.setItems(recommends);
        multiTypeAdapter.notifyDataSetChanged();
    }

    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener2 onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    public void setOnSelectPageListener(OnSelectPageListener onSelectPageListener) {
        this.onSelectPageListener = onSelectPageListener;
    }

    public interface OnSelectPageListener {
        void onSelectPage(int position, String text);
    }

    @Override
    public boolean requestFocus(int i, Rect rect) {
        ViewHelper.requestFocusDeep(mViewBinding.recyclerView);
        return true;
    }


    public void setSelectPosition(int selectPosition) {
        // Rebinds the old item and, if different, the new one, so both redraw their selected
        // state, then moves the grid. Example: going from 2 to 5 rebinds 2, then 5, then selects
        // 5; going from 3 to 3 rebinds 3 once.
        if (this.mSelectPosition >= 0) {
            multiTypeAdapter.notifyItemChanged(mSelectPosition);
        }
        if (mSelectPosition != selectPosition) {
            mSelectPosition = selectPosition;
            multiTypeAdapter.notifyItemChanged(mSelectPosition);
        }
        mViewBinding.recyclerView.setSelectedPosition(selectPosition);
    }

    public void setNewWidth(int newWidth) {
        // Only holders created after this call use the new width.
        this.newWidth = newWidth;
    }
}
