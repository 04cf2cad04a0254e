/*
 * Home row item that only supplies layout_150, keeping the base row's key handling and default
 * spacing of 30.
 */
package app.view.home.item;

import com.dalsaria.dbmusic.R;

import app.core.ui.common.widget.EdgeKeyListener2;
import app.view.home.HomeRowItem;

public class Row150Item extends HomeRowItem {
    public Row150Item(EdgeKeyListener2 listener) {
        super(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_150;
    }
}
