/*
 * Content adapter fixed to plain ContentVm items, adding nothing to its parent's click, focus or
 * binding behavior.
 */
package app.menu.bar;

import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;

public class MenuBarPlainAdapter extends MenuBarContentAdapter<ContentVm> {

    public MenuBarPlainAdapter(ItemClickListener<ContentVm> listener) {
        super(listener);
    }
}
