package com.dalsaria.dbmusic.business.widget.menuview.vm;

import java.io.Serializable;

/**
 * One entry of a menu bar's content row. The type names the action the entry stands for; the bar
 * matches and replaces its entries by it, so a type appears at most once in one row.
 */
public class BaseContentVm<T> implements Serializable {

    public int type;

    public BaseContentVm(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public BaseContentVm<T> setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "BaseContentVm{" +
                "type=" + type +
                '}';
    }
}
