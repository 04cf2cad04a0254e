package com.dalsaria.dbmusic.model.bean.rxbus;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.io.Serializable;

public class PlayStatusChangedEvent implements Serializable {

    public final static int KEY_PLAY_STATUS = 1;
    public final static int KEY_PLAY_PROGRESS = 2;
    public final static int KEY_PLAY_LIST_TYPE = 3;
    public final static int KEY_PLAY_SESSION_ID = 4;

    public int state;
    public long current;
    public long duration;

    /**
     * 1状态，2进度
     */
    public int type;
    public int playListType;
    public long sessionId;
    public SongBean songBean;

    public PlayStatusChangedEvent(int type) {
        this.type = type;
    }

    public PlayStatusChangedEvent(int type, long current, long totalDuration) {
        this.type = type;
        this.current = current;
        this.duration = totalDuration;
    }

    public long getCurrent() {
        return current;
    }

    public long getDuration() {
        return duration;
    }

    public int getPlayListType() {
        return playListType;
    }

    public long getSessionId() {
        return sessionId;
    }

    public SongBean getSongBean() {
        return songBean;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public void setDuration(long totalDuration) {
        this.duration = totalDuration;
    }

    public void setPlayListType(int playListType) {
        this.playListType = playListType;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setSongBean(SongBean songBean) {
        this.songBean = songBean;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PlayStatusChangedEvent{" +
                "state=" + state +
                ", current=" + current +
                ", duration=" + duration +
                ", type=" + type +
                ", playListType=" + playListType +
                ", sessionId=" + sessionId +
                ", songBean=" + songBean +
                '}';
    }
}
