package com.dalsaria.dbmusic.model.bean.rxbus;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.io.Serializable;

public class PlayMvEvent implements Serializable {

    public SongBean songBean;
    public boolean isforcibly;

    public PlayMvEvent(SongBean songBean) {
        this.songBean = songBean;
    }

    public SongBean getSongBean() {
        return songBean;
    }

    public boolean isIsforcibly() {
        return isforcibly;
    }

    public void setIsforcibly(boolean isforcibly) {
        this.isforcibly = isforcibly;
    }

    public void setSongBean(SongBean songBean) {
        this.songBean = songBean;
    }
}
