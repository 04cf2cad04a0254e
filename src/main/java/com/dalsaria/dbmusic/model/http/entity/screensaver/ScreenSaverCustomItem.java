/*
 * Screen-saver item whose image comes from a file path on the device.
 */
package com.dalsaria.dbmusic.model.http.entity.screensaver;

import java.io.File;

/**
 * 自行添加的自定义图片
 *
 */
public class ScreenSaverCustomItem extends ScreenSaverFeedItem {

    /**
     * 本地文件的路径
     */
    public String path;


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ScreenSaverCustomItem() {
    }

    /**
     * Checks the file on every call and returns the File only while it exists, otherwise null.
     * path must be set first, because new File(null) throws NullPointerException.
     */
    @Override
    public Object getScreenSaverImageUrl() {
        File file = new File(path);

        return file.exists() ? file : null;
    }
}
