/*
 * Wraps a SelectPicFeedItem with UI state: whether it is selected, a USB mount flag and an int
 * view type, which getViewType returns. UsbPicItemView sets select to true when a copy starts and
 * to false when it fails.
 */
package com.dalsaria.dbmusic.model.upload.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.http.entity.upload.SelectPicFeedItem;

public class SelectPicItemVM extends VM<SelectPicFeedItem> {

    public boolean select;

    public boolean isUsbMount;

    /**
     * Stays 0 unless the three-argument constructor or setType sets it.
     */
    public int type;


    public SelectPicItemVM(@NonNull SelectPicFeedItem model) {
        super(model);
    }

    public SelectPicItemVM(@NonNull SelectPicFeedItem model,boolean select) {
        super(model);
        this.select=select;
    }

    public SelectPicItemVM(@NonNull SelectPicFeedItem model,int type,boolean select) {
        super(model);
        this.select=select;
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isUsbMount() {
        return isUsbMount;
    }

    @Override
    public int getViewType() {
        return type;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setUsbMount(boolean usbMount) {
        isUsbMount = usbMount;
    }

    public void setType(int type) {
        this.type = type;
    }
}
