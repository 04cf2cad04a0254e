/*
 * Holds one MV playback record: the MV, song, singer and accompaniment it belongs to, plus the
 * timing values duration, playTime and lvt. Only mvId has a @SerializedName mapping, to mv_id; the
 * other fields follow Gson's configured naming. clear empties a record for reuse, and clone makes
 * a field-by-field copy, so a caller can snapshot a record before clearing it.
 */
package com.dalsaria.dbmusic.model.http.entity.mv;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MvRecord implements Serializable {

    /**
     * Read from the mv_id key. No other field in this class is annotated.
     */
    @SerializedName("mv_id")
    public String mvId;
    public String mvName;
    public String singerId;
    public String singerName;
    public String songId;
    public long duration;
    public long playTime;
    public long lvt;
    public String accompanyId;


    /**
     * Sets the String fields to the empty string rather than null and the long fields to 0, so
     * getters and toString show '' and 0 afterwards. mvId is not touched and keeps its previous
     * value.
     */
    public void clear() {
        setMvName("");
        setPlayTime(0);
        setAccompanyId("");
        setSingerName("");
        setSingerId("");
        setLvt(0);
        setDuration(0);
        setSongId("");

    }

    public String getAccompanyId() {
        return accompanyId;
    }

    public long getDuration() {
        return duration;
    }

    public long getLvt() {
        return lvt;
    }

    public String getMvId() {
        return mvId;
    }

    public String getMvName() {
        return mvName;
    }

    public long getPlayTime() {
        return playTime;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongId() {
        return songId;
    }

    public void setAccompanyId(String accompanyId) {
        this.accompanyId = accompanyId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLvt(long lvt) {
        this.lvt = lvt;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setMvName(String mvName) {
        this.mvName = mvName;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    @Override
    public String toString() {
        return "MvRecord{" +
                "mvId='" + mvId + '\'' +
                ", mvName='" + mvName + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", songId='" + songId + '\'' +
                ", duration=" + duration +
                ", playTime=" + playTime +
                ", lvt=" + lvt +
                ", accompanyId='" + accompanyId + '\'' +
                '}';
    }

    /**
     * Copies all nine fields through the setters into a new instance without super.clone, so
     * MvRecord does not need to implement Cloneable. Sharing the String values is harmless because
     * Java Strings are immutable.
     */
    @NonNull
    @Override
    public MvRecord clone() {
        MvRecord mvRecord = new MvRecord();
        mvRecord.setMvName(mvName);
        mvRecord.setMvId(mvId);
        mvRecord.setPlayTime(playTime);
        mvRecord.setAccompanyId(accompanyId);
        mvRecord.setSingerName(singerName);
        mvRecord.setSingerId(singerId);
        mvRecord.setLvt(lvt);
        mvRecord.setDuration(duration);
        mvRecord.setSongId(songId);
        return mvRecord;
    }
}
