/*
 * Holds the display data for one general menu item: a title, focused and unfocused images, VIP
 * selected and unselected images, a selection flag with its own pair of images, and two free int
 * and two free String slots. Setters return this so they can be chained, equalss matches items by
 * a subset of their fields, and toString prints that same subset. LoveVm builds on this class.
 */
package com.dalsaria.dbmusic.business.widget.menuview.vm;

import android.text.TextUtils;

import java.io.Serializable;

public class ContentVm extends BaseContentVm implements Serializable {

    public String title;
    public int focusImage;
    public int unFocusImage;
    public int vipSelectImage;
    public int unVipSelectImage;
    public boolean isSelect;
    public int selectImage;
    public int unSelectImage;

    /**
     * The four arg slots are only stored and returned here; equalss and toString leave them out.
     */
    public int int_arg1;
    public int int_arg2;
    public String string_arg1;
    public String string_arg2;

    public ContentVm(int type) {
        super(type);
    }

    /**
     * Returns false for null or for a non-ContentVm, then compares only focusImage, unFocusImage,
     * isSelect, selectImage, unSelectImage and title. vipSelectImage, unVipSelectImage and the
     * four arg fields play no part. For example, two items that differ only in int_arg1 (1 versus
     * 2) still return true. A LoveVm passes the instanceof check, so only these base fields are
     * compared against it.
     */
    public boolean equalss(Object o) {
        if (null == o) {
            return false;
        }
        if (!(o instanceof ContentVm)) {
            return false;
        }
        ContentVm contentVm = (ContentVm) o;
        // title is compared with TextUtils.equals, so null and null match, while null and "" do
        // not.
        return focusImage == contentVm.focusImage
                && unFocusImage == contentVm.unFocusImage
                && isSelect == contentVm.isSelect
                && selectImage == contentVm.selectImage
                && unSelectImage == contentVm.unSelectImage
                && TextUtils.equals(title, contentVm.title);
    }

    public int getFocusImage() {
        return focusImage;
    }

    public int getInt_arg1() {
        return int_arg1;
    }

    public int getInt_arg2() {
        return int_arg2;
    }

    public int getSelectImage() {
        return selectImage;
    }

    public String getString_arg1() {
        return string_arg1;
    }

    public String getString_arg2() {
        return string_arg2;
    }

    public String getTitle() {
        return title;
    }

    public int getUnFocusImage() {
        return unFocusImage;
    }

    public int getUnSelectImage() {
        return unSelectImage;
    }

    public int getUnVipSelectImage() {
        return unVipSelectImage;
    }

    public int getVipSelectImage() {
        return vipSelectImage;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public ContentVm setFocusImage(int focusImage) {
        this.focusImage = focusImage;
        return this;
    }

    public ContentVm setInt_arg1(int int_arg1) {
        this.int_arg1 = int_arg1;
        return this;
    }

    public ContentVm setInt_arg2(int int_arg2) {
        this.int_arg2 = int_arg2;
        return this;
    }

    public ContentVm setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public ContentVm setSelectImage(int selectImage) {
        this.selectImage = selectImage;
        return this;
    }

    public ContentVm setString_arg1(String string_arg1) {
        this.string_arg1 = string_arg1;
        return this;
    }

    public ContentVm setString_arg2(String string_arg2) {
        this.string_arg2 = string_arg2;
        return this;
    }

    public ContentVm setTitle(String title) {
        this.title = title;
        return this;
    }

    public ContentVm setUnFocusImage(int unFocusImage) {
        this.unFocusImage = unFocusImage;
        return this;
    }

    public ContentVm setUnSelectImage(int unSelectImage) {
        this.unSelectImage = unSelectImage;
        return this;
    }

    public ContentVm setUnVipSelectImage(int unVipSelectImage) {
        this.unVipSelectImage = unVipSelectImage;
        return this;
    }

    public ContentVm setVipSelectImage(int vipSelectImage) {
        this.vipSelectImage = vipSelectImage;
        return this;
    }

    /**
     * Lists the same six fields that equalss compares; the VIP images and arg slots do not appear
     * in the output.
     */
    @Override
    public String toString() {
        super.toString();
        return "ContentVm{" +
                "title='" + title + '\'' +
                ", focusImage=" + focusImage +
                ", unFocusImage=" + unFocusImage +
                ", isSelect=" + isSelect +
                ", selectImage=" + selectImage +
                ", unSelectImage=" + unSelectImage +
                '}';
    }
}
