/*
 * A vertical grid whose init chains to the parent's and then installs this view as its own key
 * intercept listener. Edge key presses go to an EdgeKeyListener, whose return value decides
 * whether the key is consumed. Up, left and right are reported only on the first row, first column
 * and last column or last item; back is always reported. Down is reported on the last row, and
 * from a row above a short last row it selects the last item.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.BaseGridView;

import app.ui.anim.KeyEvents;
import app.ui.base.common.edge.EdgeKeyListener;

public class DBInterceptKeyVerticalRecyclerView extends DBVerticalRecyclerView implements
        BaseGridView.OnKeyInterceptListener {
    public EdgeKeyListener onEdgeKeyRecyclerViewListener;

    public DBInterceptKeyVerticalRecyclerView(Context context) {
        super(context);
    }

    public DBInterceptKeyVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DBInterceptKeyVerticalRecyclerView(Context context, AttributeSet attrs,
                                              int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Example with 4 columns: positions 0 to 3 form the first row and return true, while 4 returns
     * false. A negative position is treated as 0.
     */
    public boolean handleUp(int adapterPosition, int numColumns) {
        return numColumns > Math.max(adapterPosition, 0);
    }

    @Override
    public void init() {
        super.init();
        setOnKeyInterceptListener(this);
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        if (KeyEvents.isKeyDown(event)) {
            if (onEdgeKeyRecyclerViewListener == null) {
                return false;
            }
            int adapterPosition = getSelectedPosition();
            int numColumns = getNumColumns();
            Adapter adapter = getAdapter();
            if (adapter == null) {
                return false;
            }
            if (KeyEvents.isDpadUp(event.getKeyCode())) {
                if (handleUp(adapterPosition, numColumns)) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                }

            } else if (KeyEvents.isDpadLeft(event.getKeyCode())) {
                // With 4 columns, positions 0, 4 and 8 are at the start of a row.
                if (adapterPosition % numColumns == 0) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                }
            } else if (KeyEvents.isDpadRight(event.getKeyCode())) {
                // The pre-decrement compares against the last column index, for example 3 with 4
                // columns, matching positions 3, 7 and 11. The last item also counts when its row
                // is short.
                if ((adapterPosition % numColumns == --numColumns) ||
                        adapterPosition == adapter.getItemCount() - 1
                ) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByRight();
                }
            } else if (KeyEvents.isBackKey(event.getKeyCode())) {
                return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByBack();
            } else if (KeyEvents.isDpadDown(event.getKeyCode())) {

                // on the last row report the edge, otherwise jump to the last item
                int size = adapter.getItemCount();
                // Example with 4 columns and 10 items (rows 0-3, 4-7, 8-9): at 8 both positions
                // are in row 2, so the edge is reported. At 7 the last row differs, so 9 is
                // selected and false still lets the grid see the key. At 5 the gap of 5 exceeds 4,
                // so nothing happens here.
                if (size - adapterPosition <= numColumns) {
                    if ((size - 1) / numColumns == (adapterPosition) / numColumns) {
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                    } else {
                        setSelectedPosition(size - 1);
                    }
                }

            }
        }
        return false;
    }

    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }
}
