/*
 * Describes one play option row: its title and subtitle, a type string, and whether the left icon
 * and right section appear. It also holds right-side drawable ids for the normal and focused
 * states, plus a right subtitle. The class only stores these values through getters and setters,
 * and it is Serializable so rows can be passed inside SetPlayOptionOneVm.
 */
package com.dalsaria.dbmusic.model.set.vm;

import java.io.Serializable;

/**
 * 设置播放设置vm
 */

public class SetPlayOptionVm implements Serializable {
    public String title; // 主标题
    public String subTitle; // 副标题
    public String type; // 类型
    public boolean showLeftIcon; // 是否显示左侧的图片
    public boolean isShowRightView; // 是否显示右侧布局
    /**
     * An int resource id. Its default of 0 means no id has been set.
     */
    public int rightIconId; // 右侧图标资源id

    public int rightFocusIconId; // 右侧获得焦点时的图标资源id

    public String rightSubTitle; // 右侧副标题

    public int getRightFocusIconId() {
        return rightFocusIconId;
    }

    public int getRightIconId() {
        return rightIconId;
    }

    public String getRightSubTitle() {
        return rightSubTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isShowLeftIcon() {
        return showLeftIcon;
    }

    public boolean isShowRightView() {
        return isShowRightView;
    }

    public void setRightFocusIconId(int rightFocusIconId) {
        this.rightFocusIconId = rightFocusIconId;
    }

    public void setRightIconId(int rightIconId) {
        this.rightIconId = rightIconId;
    }

    public void setRightSubTitle(String rightSubTitle) {
        this.rightSubTitle = rightSubTitle;
    }

    public void setShowLeftIcon(boolean showLeftIcon) {
        this.showLeftIcon = showLeftIcon;
    }

    /**
     * The setter name leaves out "is", but it writes the isShowRightView field.
     */
    public void setShowRightView(boolean showRightView) {
        isShowRightView = showRightView;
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
