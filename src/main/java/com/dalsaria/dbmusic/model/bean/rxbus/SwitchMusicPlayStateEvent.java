/*
 * Serializable holder of a play-state string, an optional song id and a boolean flag; the
 * constructor sets only state.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

public class SwitchMusicPlayStateEvent implements Serializable {
    /**
     * Two string constants; nothing in this class ties them to state or checks values against
     * them.
     */
    public static final String KEY_MUSIC = "MUSIC";
    public static final String KEY_MV = "MV";
    public String songId;
    public String state;
    /**
     * Defaults to false until setRxBusForcibly is called.
     */
    public boolean isRxBusForcibly;


    public SwitchMusicPlayStateEvent(String state) {
        this.state = state;
    }

    public String getSongId() {
        return songId;
    }

    public String getState() {
        return state;
    }

    public boolean isRxBusForcibly() {
        return isRxBusForcibly;
    }

    public void setRxBusForcibly(boolean rxBusForcibly) {
        isRxBusForcibly = rxBusForcibly;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setState(String state) {
        this.state = state;
    }
}
