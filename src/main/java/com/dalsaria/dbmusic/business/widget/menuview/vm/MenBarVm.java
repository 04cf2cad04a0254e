/*
 * Groups the data for one menu bar: a TitleVm header, a list of content items (any BaseContentVm
 * subtype, such as ColorVm or ContentVm), and an int type limited to the values allowed by
 * @MenuDataType. Unlike the item classes, its setters return void.
 */
package com.dalsaria.dbmusic.business.widget.menuview.vm;

import com.dalsaria.dbmusic.business.widget.menuview.MenuDataType;

import java.io.Serializable;
import java.util.List;

public class MenBarVm implements Serializable {

    public TitleVm titleVm;
    public List<BaseContentVm> contentVm;
    @MenuDataType
    public int type;

    public List<BaseContentVm> getContentVm() {
        return contentVm;
    }

    public TitleVm getTitleVm() {
        return titleVm;
    }

    public int getType() {
        return type;
    }

    public void setContentVm(List<BaseContentVm> contentVm) {
        this.contentVm = contentVm;
    }

    public void setTitleVm(TitleVm titleVm) {
        this.titleVm = titleVm;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Includes the toString of titleVm and of the content list, so each element's own toString
        // appears nested in the result.
        return "MenBarVm{" +
                "titleVm=" + titleVm +
                ", contentVm=" + contentVm +
                ", type=" + type +
                '}';
    }
}
