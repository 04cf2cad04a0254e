package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 打开播放列表
 */
public class OpenPlayListEvent implements Serializable {

    public OpenPlayListEvent() {
    }
}
