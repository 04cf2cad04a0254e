/*
 * Holds one user's playback and screensaver settings as a serializable row. Each value has a
 * public field and a getter/setter pair, so direct access and bean-style access read the same
 * state. Room fills it from a query result by column name.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import androidx.room.ColumnInfo;

import java.io.Serializable;

public class UserAndSetMap implements Serializable {
    /**
     * Room maps the result column set_id onto this field and play_mode onto playMode. Every other
     * field is matched by its own name, so renaming a field changes which column it reads.
     */
    @ColumnInfo(name = "set_id")
    public int id;

    public String user_id;
    public int backgroundPlay;
    @ColumnInfo(name = "play_mode")
    public int playMode;
    public int screensaverType;
    public int screensaverStartTime;
    public int bitRate;

    public int getBackgroundPlay() {
        return backgroundPlay;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getId() {
        return id;
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getScreensaverStartTime() {
        return screensaverStartTime;
    }

    public int getScreensaverType() {
        return screensaverType;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setBackgroundPlay(int backgroundPlay) {
        this.backgroundPlay = backgroundPlay;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setScreensaverStartTime(int screensaverStartTime) {
        this.screensaverStartTime = screensaverStartTime;
    }

    public void setScreensaverType(int screensaverType) {
        this.screensaverType = screensaverType;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
