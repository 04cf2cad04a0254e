/*
 * Interface of five callbacks for menu bar events; the click callback carries a position, the item
 * list, a selected position and the clicked item.
 */
package app.menu.bar;

import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;

import java.util.List;

public interface MenuBarCallback {

    void onMenuBarClickListener(int position, List<BaseContentVm> itemVMs, int selectedPosition, BaseContentVm itemBeanVm);

    void onSelectItem(int index, int position);

    void onSelectMenu();

    void onSelectCenter();

    void onSelectRelated(int eventType);

}
