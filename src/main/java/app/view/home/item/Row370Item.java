/*
 * Home row item that only supplies layout_370, with the base row's key handling and default
 * spacing.
 */
package app.view.home.item;

import com.dalsaria.dbmusic.R;

import app.core.ui.common.widget.EdgeKeyListener2;
import app.view.home.HomeRowItem;

public class Row370Item extends HomeRowItem {
    public Row370Item(EdgeKeyListener2 listener) {
        super(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_370;
    }
}
