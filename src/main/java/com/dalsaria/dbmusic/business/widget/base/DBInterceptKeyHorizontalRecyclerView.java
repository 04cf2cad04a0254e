/*
 * A horizontal grid that installs itself as its own key intercept listener. When the grid has one
 * row, it hands edge key presses to an EdgeKeyListener whose return value decides whether the key
 * is consumed. Up, down and back are always handed over; left only at the first position and right
 * only at the last.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.BaseGridView;

import app.ui.anim.KeyEvents;
import app.ui.base.common.edge.EdgeKeyListener;

public class DBInterceptKeyHorizontalRecyclerView extends DBHorizontalRecyclerView implements
        BaseGridView.OnKeyInterceptListener {
    public EdgeKeyListener onEdgeKeyRecyclerViewListener;

    public DBInterceptKeyHorizontalRecyclerView(Context context) {
        // The parent's init is private, so this public init is a separate method, and each
        // constructor calls it to register the intercept listener.
        super(context);
        init();
    }

    public DBInterceptKeyHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DBInterceptKeyHorizontalRecyclerView(Context context, AttributeSet attrs,
                                                int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        setOnKeyInterceptListener(this);
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // Only key-down events are checked, and nothing is intercepted without a listener or an
        // adapter. Grids with more than one row let every key through.
        if (KeyEvents.isKeyDown(event)) {
            if (onEdgeKeyRecyclerViewListener == null) {
                return false;
            }
            int adapterPosition = getSelectedPosition();
            int numRows = getNumRows();
            Adapter adapter = getAdapter();
            if (adapter == null) {
                return false;
            }
            if (numRows == 1) {
                if (KeyEvents.isDpadUp(event.getKeyCode())) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                } else if (KeyEvents.isDpadDown(event.getKeyCode())) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                } else if (KeyEvents.isDpadLeft(event.getKeyCode())) {
                    // A position of 0 or below, which includes having no selection, counts as the
                    // left edge.
                    if (adapterPosition <= 0) {
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                    }
                } else if (KeyEvents.isDpadRight(event.getKeyCode())) {
                    if (adapterPosition >= adapter.getItemCount() - 1) {
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByRight();
                    }
                } else if (KeyEvents.isBackKey(event.getKeyCode())) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByBack();
                }
            }
        }
        // Returning false lets the grid handle the key as usual.
        return false;
    }

    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }
}
