/*
 * Holds a title string and an int named rightDrawable, with plain getters and setters that return
 * nothing.
 */
package com.dalsaria.dbmusic.business.widget.menuview.vm;

import java.io.Serializable;

public class TitleVm implements Serializable {

    public String title;

    public int rightDrawable;

    public int getRightDrawable() {
        return rightDrawable;
    }

    public String getTitle() {
        return title;
    }

    public void setRightDrawable(int rightDrawable) {
        this.rightDrawable = rightDrawable;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
