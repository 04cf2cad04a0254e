package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

public class CollectSongListEvent implements Serializable {

    public boolean isCollect;
    public String id;

    public CollectSongListEvent(boolean isCollect, String id) {
        this.isCollect = isCollect;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setId(String id) {
        this.id = id;
    }
}
