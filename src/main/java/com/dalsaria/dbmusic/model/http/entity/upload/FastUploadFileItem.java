/*
 * Serializable record of an uploaded local file: its path, name, size and time. When shown as a
 * screen saver item it supplies its path wrapped in a File and has no jump config.
 */
package com.dalsaria.dbmusic.model.http.entity.upload;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.screensaver.IScreenSaverProtocol;

import java.io.File;
import java.io.Serializable;

public class FastUploadFileItem implements Serializable , IScreenSaverProtocol {


    public String path;
    public String name;
    public long fileSize;  // 文件大小
    public long time;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "FastUploadFileItem{" +
                "path=" + path +
                "name=" + name +
                "fileSize=" + fileSize +
                "time=" + time +
                '}';
    }

    @Override
    public Object getScreenSaverImageUrl() {
        // Returns a File rather than a URL string, and new File(null) throws NullPointerException,
        // so path must be set first.
        return new File(path);
    }

    @Override
    public JumpConfig getScreenSaverJumpConfig() {
        // Always null, so no jump action is attached to this screen saver item.
        return null;
    }
}
