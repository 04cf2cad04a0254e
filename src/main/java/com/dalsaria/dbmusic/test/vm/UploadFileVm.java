/*
 * Serializable holder for a set of files plus a kind code: setLogCat marks them as kind 1, setAnr
 * as kind 2, and an object where neither was called reports 0.
 */
package com.dalsaria.dbmusic.test.vm;

import java.io.File;
import java.io.Serializable;

public class UploadFileVm implements Serializable {
    public File[] files;
    public int type;

    public File[] getFiles() {
        return files;
    }

    public void setFiles(File[] files) {
        this.files = files;
    }

    public int getType() {
        return type;
    }

    public void setLogCat() {
        this.type = 1;
    }
    public void setAnr() {
        this.type = 2;
    }

}
