/*
 * Extends the menu item data with a love state: focused and unfocused love images and an isLove
 * flag. Its setters return LoveVm, so they chain with each other. Its equalss adds these three
 * fields on top of the base item comparison.
 */
package com.dalsaria.dbmusic.business.widget.menuview.vm;

import java.io.Serializable;

public class LoveVm extends ContentVm implements Serializable {

    public int focusLoveImage;
    public int unFocusLoveImage;
    public boolean isLove;

    public LoveVm(int type) {
        super(type);
    }

    /**
     * Runs ContentVm's check first, so a mismatch in title, images or selection returns false
     * before any love field is read. After that, the argument must itself be a LoveVm, and
     * focusLoveImage, unFocusLoveImage and isLove must all match.
     */
    @Override
    public boolean equalss(Object o) {
        boolean clickType = super.equalss(o);
        if (!clickType) {
            return false;
        }
        if (null == o) {
            return false;
        }
        if (!(o instanceof LoveVm)) {
            return false;
        }
        LoveVm loveVm = (LoveVm) o;
        return focusLoveImage == loveVm.focusLoveImage
                && unFocusLoveImage == loveVm.unFocusLoveImage
                && isLove == loveVm.isLove;
    }

    public int getFocusLoveImage() {
        return focusLoveImage;
    }

    public int getUnFocusLoveImage() {
        return unFocusLoveImage;
    }

    public boolean isLove() {
        return isLove;
    }

    public LoveVm setFocusLoveImage(int focusLoveImage) {
        this.focusLoveImage = focusLoveImage;
        return this;
    }

    public LoveVm setLove(boolean love) {
        isLove = love;
        return this;
    }

    public LoveVm setUnFocusLoveImage(int unFocusLoveImage) {
        this.unFocusLoveImage = unFocusLoveImage;
        return this;
    }
}
