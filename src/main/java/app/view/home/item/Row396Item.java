/*
 * Home row item that only supplies layout_396, keeping the base row's key handling and default
 * spacing.
 */
package app.view.home.item;

import com.dalsaria.dbmusic.R;

import app.core.ui.common.widget.EdgeKeyListener2;
import app.view.home.HomeRowItem;

public class Row396Item extends HomeRowItem {
    public Row396Item(EdgeKeyListener2 listener) {
        super(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_396;
    }
}
