/*
 * Holds the display data for one color option in a menu: a title, focused and unfocused stroke
 * colors kept as strings, focused and unfocused center colors kept as ints, selected and
 * unselected image ids, and a selection flag. Every setter returns the same instance, so an option
 * can be built in one chained expression. equalss compares the content field by field, so two
 * separately built options can be matched.
 */
package com.dalsaria.dbmusic.business.widget.menuview.vm;

import android.text.TextUtils;

import java.io.Serializable;

public class ColorVm extends BaseContentVm implements Serializable {

    public String title;
    public String strokeFocusColor;
    public String strokeUnFocusColor;
    public int centerFocusColor;
    public int centerUnFocusColor;
    public int selectImage;
    public int unSelectImage;
    public boolean isSelect;

    /**
     * Passes type unchanged to the BaseContentVm constructor; all other fields start at their Java
     * defaults (null, 0, false).
     */
    public ColorVm(int type) {
        super(type);
    }

    /**
     * Returns false for null or for anything that is not a ColorVm, then requires all eight fields
     * to match. Strings go through TextUtils.equals, so two null titles count as equal, and a null
     * title never equals "Red".
     */
    public boolean equalss(Object o) {
        if (null == o) {
            return false;
        }
        if (!(o instanceof ColorVm)) {
            return false;
        }
        ColorVm colorVm = (ColorVm) o;
        // Example: two options that differ only in isSelect, one true and one false, fail on the
        // first comparison, so equalss returns false.
        return isSelect == colorVm.isSelect
                && selectImage == colorVm.selectImage
                && unSelectImage == colorVm.unSelectImage
                && TextUtils.equals(title, colorVm.title)
                && centerFocusColor == colorVm.centerFocusColor
                && centerUnFocusColor == colorVm.centerUnFocusColor
                && TextUtils.equals(strokeFocusColor, colorVm.strokeFocusColor)
                && TextUtils.equals(strokeUnFocusColor, colorVm.strokeUnFocusColor);
    }

    public int getCenterFocusColor() {
        return centerFocusColor;
    }

    public int getCenterUnFocusColor() {
        return centerUnFocusColor;
    }

    public int getSelectImage() {
        return selectImage;
    }

    public String getStrokeFocusColor() {
        return strokeFocusColor;
    }

    public String getStrokeUnFocusColor() {
        return strokeUnFocusColor;
    }

    public String getTitle() {
        return title;
    }

    public int getUnSelectImage() {
        return unSelectImage;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public ColorVm setCenterFocusColor(int centerFocusColor) {
        this.centerFocusColor = centerFocusColor;
        return this;
    }

    public ColorVm setCenterUnFocusColor(int centerUnFocusColor) {
        this.centerUnFocusColor = centerUnFocusColor;
        return this;
    }

    public ColorVm setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public ColorVm setSelectImage(int selectImage) {
        this.selectImage = selectImage;
        return this;
    }

    public ColorVm setStrokeFocusColor(String strokeFocusColor) {
        this.strokeFocusColor = strokeFocusColor;
        return this;
    }

    public ColorVm setStrokeUnFocusColor(String strokeUnFocusColor) {
        this.strokeUnFocusColor = strokeUnFocusColor;
        return this;
    }

    public ColorVm setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorVm setUnSelectImage(int unSelectImage) {
        this.unSelectImage = unSelectImage;
        return this;
    }
}
