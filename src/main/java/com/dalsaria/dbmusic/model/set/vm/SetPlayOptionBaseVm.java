package com.dalsaria.dbmusic.model.set.vm;

import java.io.Serializable;

/**
 * 设置页一行选项的基础vm：标题、副标题和类型
 */
public class SetPlayOptionBaseVm implements Serializable {
    public String title; // 主标题
    public String subTitle; // 副标题
    /**
     * A String, so compare it with equals rather than ==.
     */
    public String type; // 类型

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
