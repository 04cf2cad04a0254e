/*
 * A leanback vertical grid that filters key events before the IME stage, pauses the shared
 * ScrollLoadController while scrolling and adds spacing around edge items. Left and right presses
 * are swallowed while a scroll is settling. Repeated presses of the same key are throttled by
 * interval. init runs from every constructor; it turns off item animations and installs the scroll
 * listener that drives the controller. Each spacing setter rebuilds one ItemDecoration, which
 * reads the spacing fields and numColumns at layout time.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.leanback.widget.VerticalGridView;

import lib.load.ScrollLoadController;

public class DBVerticalRecyclerView extends VerticalGridView {

    public int topSpace;
    public int bottomSpace;
    public int numColumns;
    public int lastKeyCode;//记录上次键值
    public int interval = 0;  //自定义间隔时间
    public long time = 0;
    /**
     * When false, the scroll listener no longer pauses or resumes ScrollLoadController.
     */
    public boolean isCloseScrollState = true;
    public int leftSpace;
    public int rightSpace;
    public ItemDecoration decor;
    /**
     * Set after a pause call so that moving from dragging to settling does not pause the
     * controller a second time.
     */
    public boolean isPause;
    public LayoutManager layoutManager;
    public OnKeyInterceptListener mOnKeyInterceptListener;
    public OnUnhandledKeyListener mOnUnhandledKeyListener;

    public DBVerticalRecyclerView(Context context) {
        super(context);
        init();
    }

    public DBVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DBVerticalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // 惯性滚动时屏蔽左右键，同一按键连续按下时按间隔时间限流
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
                && getScrollState() == SCROLL_STATE_SETTLING) {
            // Consumed without dispatch, so the grid neither moves focus nor sees these keys, and
            // they leave lastKeyCode and time unchanged.
            return true;
        } else {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Only repeats of the same key are throttled, and only ACTION_DOWN counts. UP
                // events always pass, even when their DOWN was dropped. With interval 300 and DOWN
                // pressed at 0, 100, 250 and 400 ms: the 0 press passes and sets time, the 100 and
                // 250 presses are dropped, and the 400 press passes. With the default interval of
                // 0, nothing is dropped.
                if (lastKeyCode != event.getKeyCode()) {
                    lastKeyCode = event.getKeyCode();
                    time = System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - time < interval) {
                        return true;
                    }
                    time = System.currentTimeMillis();
                }
            }
            if (getAdapter() == null) {
                return super.dispatchKeyEventPreIme(event);
            }
            return super.dispatchKeyEventPreIme(event);
        }
    }

    public int getNumColumns() {
        return numColumns;
    }

    /**
     * 滚动时暂停ScrollLoadController，停止滚动时恢复
     */
    public void init() {
        // A null animator turns off RecyclerView item animations, so adapter changes appear
        // without animated moves or fades.
        ItemAnimator itemAnimator = null;
        setItemAnimator(itemAnimator);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isCloseScrollState) {
                    if (newState == SCROLL_STATE_IDLE) {
                        isPause = false;
                        ScrollLoadController.getInstance().resume();
                    } else {
                        if (!isPause) {
                            ScrollLoadController.getInstance().pause();
                            isPause = true;
                        }
                    }
                } else {
                    // With the flag off, only the local flag is reset and the controller is left
                    // as it is. A pause made earlier lasts until an idle state arrives while the
                    // flag is on again.
                    isPause = false;
                }

            }
        });
    }

    public void setBottomSpace(int i) {
        bottomSpace = i;
        addItemDecoration();
    }

    public void setCloseScrollState(boolean closeScrollState) {
        isCloseScrollState = closeScrollState;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        this.layoutManager = layout;
        super.setLayoutManager(layout);

    }

    public void setLeftSpace(int leftSpace) {
        this.leftSpace = leftSpace;
        addItemDecoration();
    }

    public void setRightSpace(int rightSpace) {
        this.rightSpace = rightSpace;
        addItemDecoration();
    }

    @Override
    public void setNumColumns(int i) {
        super.setNumColumns(i);
        // Kept locally because getNumColumns and the item decoration both read the column count.
        numColumns = i;
    }

    @Override
    public void setOnKeyInterceptListener(OnKeyInterceptListener listener) {
        mOnKeyInterceptListener = listener;
        super.setOnKeyInterceptListener(listener);
    }

    @Override
    public void setOnUnhandledKeyListener(OnUnhandledKeyListener listener) {
        mOnUnhandledKeyListener = listener;
        super.setOnUnhandledKeyListener(listener);
    }

    public void setTopSpace(int i) {
        topSpace = i;
        addItemDecoration();
    }


    /**
     * Removing the previous decoration first keeps one decoration from this method attached, so
     * calling several space setters does not stack offsets.
     */
    public void addItemDecoration() {
        if (decor != null) {
            removeItemDecoration(decor);
        }
        decor = new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       State state) {
                int position = parent.getChildAdapterPosition(view);
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter != null) {
                    // numColumns must be positive by layout time, since it is a divisor below, and
                    // it stays 0 until setNumColumns is called.
                    if (position < numColumns) {
                        outRect.top = topSpace;
                    } else
                    if (position >= (adapter.getItemCount() - 1) / numColumns * numColumns) {
                        outRect.bottom = bottomSpace;
                    }
                    // Left and right spacing go only to the very first and very last item, not to
                    // every row edge.
                    if (position == 0) {
                        outRect.left = leftSpace;
                    }
                    if (position == adapter.getItemCount() - 1) {
                        outRect.right = rightSpace;
                    }
                }

            }
        };
        addItemDecoration(decor);
    }

}
