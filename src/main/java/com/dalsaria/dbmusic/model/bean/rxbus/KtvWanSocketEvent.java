package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 广域网连接
 */
public class KtvWanSocketEvent implements Serializable {

    public String wsId;

    public KtvWanSocketEvent(String wsId) {
        this.wsId = wsId;
    }
}
