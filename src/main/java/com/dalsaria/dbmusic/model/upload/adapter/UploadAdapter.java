/*
 * Keeps the picture-selection list of a multi-type adapter and answers lookups over its
 * SelectPicItemVM entries: whether a default picture path is present, the position of a path, and
 * the picture items apart from view type 2. Additions change the adapter's own item list in place
 * and hand it back through setItems. updateUsbMount changes one row's USB state and refreshes only
 * that row.
 */
package com.dalsaria.dbmusic.model.upload.adapter;

import android.text.TextUtils;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.model.http.entity.upload.SelectDefaultPicFeedItem;
import com.dalsaria.dbmusic.model.http.entity.upload.SelectPicFeedItem;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;

import java.util.ArrayList;
import java.util.List;

public class UploadAdapter extends MultiTypeAdapter {

    /**
     * Rebuilt by every collectPicItems call, so it holds only the latest result and is replaced
     * rather than updated.
     */
    public List<SelectPicItemVM> picItems;

    /**
     * Only entries whose model is a SelectDefaultPicFeedItem are checked; other picture items with
     * the same path do not count. TextUtils.equals treats two nulls as equal, so a null path
     * matches a default item with no path.
     */
    public boolean containsDefaultPath(String path) {
        for (Object vm : getItems()) {
            if (vm instanceof SelectPicItemVM) {
                SelectPicItemVM selectPicItemVM = (SelectPicItemVM) vm;
                if (selectPicItemVM.getModel() instanceof SelectDefaultPicFeedItem) {
                    if (TextUtils.equals(((SelectPicFeedItem) selectPicItemVM.getModel()).getPath(), path)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Keeps list order and skips view type 2 and anything that is not a SelectPicItemVM.
     */
    public List<SelectPicItemVM> collectPicItems() {
        picItems = new ArrayList<>();
        List<?> items = getItems();
        for (int i = 0, size = items.size(); i < size; i++) {
            Object o = items.get(i);
            if (o instanceof SelectPicItemVM && ((SelectPicItemVM) o).getViewType() != 2) {
                picItems.add((SelectPicItemVM) o);
            }
        }
        return picItems;
    }

    /**
     * Appends to the list returned by getItems, so that list must accept additions, then passes
     * the same list back to setItems.
     */
    public void addItem(SelectPicItemVM selectPicItemVM) {
        List<?> items = getItems();
        ((List) items).add(selectPicItemVM);
        setItems(items);
    }

    public void addItems(List<SelectPicItemVM> selectPicItemVMS) {
        List<?> items = getItems();
        ((List) items).addAll(selectPicItemVMS);
        setItems(items);
    }

    /**
     * The index returned is a position in the full item list, counting entries that are not
     * SelectPicItemVM; only the first match is returned.
     */
    public int indexOfPath(String path) {
        List<?> data = getItems();
        for (int i = 0, size = data.size(); i < size; i++) {
            Object o = data.get(i);
            if (o instanceof SelectPicItemVM) {
                SelectPicItemVM vm = (SelectPicItemVM) o;
                if (vm.getViewType() != 2
                        && (TextUtils.equals(vm.getModel().getPath(), path))) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void updateUsbMount(boolean isExist) {
        List<?> data = getItems();
        int notifyIndex = -1;
        for (Object o : data) {
            if (o instanceof SelectPicItemVM) {
                SelectPicItemVM selectPicItemVM = (SelectPicItemVM) o;
                // only the first item of type 22 carries the USB mount state
                if (((SelectPicItemVM) o).getModel().getType() == 22) {
                    selectPicItemVM.setUsbMount(isExist);
                    // indexOf uses equals, so it gives the first element equal to this view model;
                    // that position is the row refreshed below.
                    notifyIndex = data.indexOf(selectPicItemVM);
                    break;
                }
            }
        }
        if (notifyIndex != -1) {
            notifyItemChanged(notifyIndex);
        }
    }
}
