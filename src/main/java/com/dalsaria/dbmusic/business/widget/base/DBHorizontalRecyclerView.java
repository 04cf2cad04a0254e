/*
 * A horizontal leanback grid that pauses ScrollLoadController loading while it scrolls and resumes
 * it when idle. It drops left and right keys while settling and lets at most one press of the same
 * key through per interval. Start and end padding come from a single item decoration, which is
 * rebuilt when either space changes and reads numRows as setNumRows keeps it.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.HorizontalGridView;

import lib.load.ScrollLoadController;

public class DBHorizontalRecyclerView extends HorizontalGridView {
    public BaseGridView.OnKeyInterceptListener mOnKeyInterceptListener;
    public BaseGridView.OnUnhandledKeyListener mOnUnhandledKeyListener;
    public int leftSpace;
    public int rightSpace;
    public int horizontalSpacing;
    public int verticalSpacing;
    public ItemDecoration decor;
    /**
     * Set while loading is paused, so pauseLoad is called once per scroll rather than on every
     * non-idle state change.
     */
    public boolean isPause;
    public long time = 0;
    public int interval = 0;
    public int lastKeyCode;
    /**
     * Row count mirrored from setNumRows; the decoration divides by it, so it must stay above
     * zero.
     */
    public int numRows;

    public DBHorizontalRecyclerView(Context context) {
        super(context);
        init();
    }

    public DBHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DBHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // numRows is still 0 here unless setNumRows already ran, so one row is assumed and the
        // decoration's division never sees zero.
        if (numRows == 0) {
            numRows = 1;
        }
        // pause loading while scrolling and resume it once the list is idle
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Any non-idle state, dragging or settling, pauses loading once; going idle
                    // always resumes it and clears the flag.
                    isPause = false;
                    ScrollLoadController.getInstance().resumeLoad();
                } else {
                    if (!isPause) {
                        ScrollLoadController.getInstance().pauseLoad();
                        isPause = true;
                    }
                }
            }
        });
    }

    public void setLeftSpace(int leftSpace) {
        this.leftSpace = leftSpace;
        addItemDecoration();
    }

    public void setRightSpace(int rightSpace) {
        this.rightSpace = rightSpace;
        addItemDecoration();
    }

    public int getLeftSpace() {
        return leftSpace;
    }

    public int getRightSpace() {
        return rightSpace;
    }

    @Override
    public void setOnKeyInterceptListener(BaseGridView.OnKeyInterceptListener listener) {
        mOnKeyInterceptListener = listener;
        super.setOnKeyInterceptListener(listener);
    }

    @Override
    public void setOnUnhandledKeyListener(BaseGridView.OnUnhandledKeyListener listener) {
        mOnUnhandledKeyListener = listener;
        super.setOnUnhandledKeyListener(listener);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        /*
         *  Swallow LEFT and RIGHT keys while the list is still settling.
         */
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
                && (getScrollState() == BaseGridView.SCROLL_STATE_SETTLING)) {

            return true;
        }

        // throttle repeated presses of the same key to one per interval
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // A different key code is recorded and stamps time. The same key again within interval ms of time
            // is dropped, and an interval of 0 lets every press through.
            if (lastKeyCode != event.getKeyCode()) {
                lastKeyCode = event.getKeyCode();
                time = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - time < interval) {
                return true;
            } else {
                time = System.currentTimeMillis();
            }
        }

        if (getAdapter() == null) {
            return super.dispatchKeyEventPreIme(event);
        }

        return super.dispatchKeyEventPreIme(event);
    }


    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getNumRows() {
        return numRows;
    }

    @Override
    public void setNumRows(int numRows) {
        super.setNumRows(numRows);
        this.numRows = numRows;
    }

    private void addItemDecoration() {
        // Removing the previous decoration first keeps only one active, so offsets are never added
        // twice.
        if (decor != null) {
            removeItemDecoration(decor);
        }
        decor = new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                int index = parent.getChildAdapterPosition(view);
                Adapter adapter = parent.getAdapter();
                if (adapter == null) {
                    return;
                }
                // Example with numRows 2 and 7 items: positions 0 and 1 get leftSpace, and the
                // last group starts at (7-1)/2*2 = 6, so only position 6 gets rightSpace. With 8
                // items, positions 6 and 7 both get it. A position in both groups, such as the
                // only item of a one-item list, gets only leftSpace.
                if (index < numRows) {
                    outRect.left = leftSpace;
                } else if (index >= ((adapter.getItemCount() - 1) / numRows) * numRows) {
                    outRect.right = rightSpace;
                }
            }
        };
        addItemDecoration(decor);
    }
}
