package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 播放记录有更新
 */
public class PlayRecordEvent implements Serializable {

    public PlayRecordEvent() {
    }
}
