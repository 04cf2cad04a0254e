/*
 * Home row using layout_120 that hands vertical D-pad presses to the edge listener. Down and up
 * presses are consumed whenever onEdgeKeyEventByDown or onEdgeKeyEventByUp returns true.
 */
package app.view.home.item;

import com.dalsaria.dbmusic.R;

import app.core.ui.common.widget.EdgeKeyListener2;
import app.view.home.HomeRowItem;

public class Row120Item extends HomeRowItem {
    public Row120Item(int mItemSpacing, EdgeKeyListener2 listener) {
        super(mItemSpacing, listener);
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_120;
    }

    /**
     * 是否可以向下
     */
    @Override
    public boolean canNavigateDown() {
        if (listener != null) {
            return listener.onEdgeKeyEventByDown();
        }
        // Without a listener it falls back to the base answer, false, so the grid moves focus
        // itself.
        return super.canNavigateDown();
    }

    /**
     * 是否可以向上
     */
    @Override
    public boolean canNavigateUp() {
        if (listener != null) {
            return listener.onEdgeKeyEventByUp();
        }
        return super.canNavigateUp();
    }
}
