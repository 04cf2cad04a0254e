package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 播放设置变更
 */
public class SetPlaySetEvent implements Serializable {

    public Integer type;

    public SetPlaySetEvent(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
