package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

public class NetStateEvent implements Serializable{

    public boolean hasNetState;

    public NetStateEvent(boolean hasNetState) {
        this.hasNetState = hasNetState;
    }

    public boolean isHasNetState() {
        return hasNetState;
    }

    public void setHasNetState(boolean hasNetState) {
        this.hasNetState = hasNetState;
    }
}
