/*
 * Built-in picture choice that adds a title and two resource ids to the parent's path and type,
 * one of them for the selected version. It inherits the File-based screen saver behaviour
 * unchanged.
 */
package com.dalsaria.dbmusic.model.http.entity.upload;

public class SelectDefaultPicFeedItem extends SelectPicFeedItem {

    public int resourceId;// 默认图片资源id
    public int resourceFocusId;   // 默认图片选中版本资源id

    public String title;   // 默认图片title

    public int getResourceFocusId() {
        return resourceFocusId;
    }

    public void setResourceFocusId(int resourceFocusId) {
        this.resourceFocusId = resourceFocusId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
