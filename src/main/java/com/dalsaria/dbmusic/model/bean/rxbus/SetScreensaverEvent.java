package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 屏保时间设置变更
 */
public class SetScreensaverEvent implements Serializable {

    public int time;

    public SetScreensaverEvent(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
