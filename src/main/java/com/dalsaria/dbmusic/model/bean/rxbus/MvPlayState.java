package com.dalsaria.dbmusic.model.bean.rxbus;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.io.Serializable;

public class MvPlayState implements Serializable {

    public int state;
    public SongBean songBean;

    public MvPlayState(int state, SongBean songBean) {
        this.state = state;
        this.songBean = songBean;
    }

    public SongBean getSongBean() {
        return songBean;
    }

    public int getState() {
        return state;
    }

    public void setSongBean(SongBean songBean) {
        this.songBean = songBean;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "MvPlayState{" +
                "state=" + state +
                ", songBean=" + (songBean == null ? "" : songBean.toString()) +
                '}';
    }
}
