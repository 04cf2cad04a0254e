package com.dalsaria.dbmusic.model.bean.rxbus;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.io.Serializable;

public class CollectSongEvent implements Serializable {

    public SongBean songBean;
    public boolean isCollect;

    public CollectSongEvent(boolean isCollect, SongBean songBean) {
        this.isCollect = isCollect;
        this.songBean = songBean;
    }

    public SongBean getSongBean() {
        return songBean;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setSongBean(SongBean songBean) {
        this.songBean = songBean;
    }
}
