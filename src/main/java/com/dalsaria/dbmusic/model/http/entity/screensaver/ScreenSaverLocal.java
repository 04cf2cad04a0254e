/*
 * Screen-saver item backed by an image bundled with the app, referenced by a resource id.
 */
package com.dalsaria.dbmusic.model.http.entity.screensaver;

/**
 * 通用项，本地图片
 */
public class ScreenSaverLocal extends ScreenSaverFeedItem {

    public Integer resourceID;

    public ScreenSaverLocal() {
    }

    public Integer getResourceID() {
        return resourceID;
    }

    public void setResourceID(Integer resourceID) {
        this.resourceID = resourceID;
    }

    /**
     * Returns the Integer resource id itself as the image source, or null if none was set.
     */
    @Override
    public Object getScreenSaverImageUrl() {
        return getResourceID();
    }
}
