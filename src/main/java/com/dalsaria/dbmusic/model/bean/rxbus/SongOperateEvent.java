package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 歌曲操作
 */
public class SongOperateEvent implements Serializable {

    public int key;

    public SongOperateEvent(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
