package com.dalsaria.dbmusic.model.db.dao.screensaver;

import androidx.annotation.NonNull;

/**
 * One picture the user added to the screensaver; its file path is its id.
 */
public class CustomPicBean {
    @NonNull
    private String path;

    public CustomPicBean(@NonNull String path) {
        this.path = path;
    }

    @NonNull
    public String getPath() {
        return path;
    }

    public void setPath(@NonNull String path) {
        this.path = path;
    }
}
