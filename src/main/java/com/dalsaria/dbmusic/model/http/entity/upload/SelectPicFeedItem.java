/*
 * Serializable picture choice made of a local path and an int type. It serves as a screen saver
 * item by handing over its path as a File, with no jump config.
 */
package com.dalsaria.dbmusic.model.http.entity.upload;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.screensaver.IScreenSaverProtocol;

import java.io.File;
import java.io.Serializable;

public class SelectPicFeedItem implements Serializable,IScreenSaverProtocol{


    public String path;
    public int type;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Only path goes into the text; type is left out.
        return "SelectPicFeedItem{" +
                "path=" + path +
                '}';
    }

    @Override
    public Object getScreenSaverImageUrl() {
        // A null path makes new File throw NullPointerException.
        return new File(path);
    }

    @Override
    public JumpConfig getScreenSaverJumpConfig() {
        return null;
    }
}
