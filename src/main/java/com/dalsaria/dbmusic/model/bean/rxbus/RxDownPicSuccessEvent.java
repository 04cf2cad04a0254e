package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 图片下载成功
 */
public class RxDownPicSuccessEvent implements Serializable {

    public String url;
    public String data;

    public RxDownPicSuccessEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
