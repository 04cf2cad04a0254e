/*
 * Home row item using layout_200. Its second constructor also passes a LifecycleOwner through to
 * the row's child HomeAdapter, and spacing stays at the default.
 */
package app.view.home.item;

import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbmusic.R;

import app.core.ui.common.widget.EdgeKeyListener2;
import app.view.home.HomeRowItem;

public class Row200Item extends HomeRowItem {
    public Row200Item(EdgeKeyListener2 listener) {
        super(listener);
    }

    public Row200Item(LifecycleOwner owner, EdgeKeyListener2 listener) {
        super(owner, listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_200;
    }
}
