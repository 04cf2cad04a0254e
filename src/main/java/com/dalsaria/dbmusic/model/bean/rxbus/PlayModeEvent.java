package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 播放模式切换
 */
public class PlayModeEvent implements Serializable {

    public int mode;

    public PlayModeEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
