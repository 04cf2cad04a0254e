package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * U 盘中的图片文件
 */
public class RxUsbEvent implements Serializable {

    public String path;

    public RxUsbEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
