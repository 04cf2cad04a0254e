/*
 * Records a song in the play history as a Room row in history_record keyed by song id, and also as
 * a Gson JSON object and a Java Serializable. It is built either empty, for Room and Gson to fill,
 * or from a SongBean. In that case it copies the song's identity and source fields and stamps a
 * fixed play type and the creation time.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity(tableName = "history_record",indices = {@Index("song_id")})
public class HistoryRecordBean implements Serializable {
    // song_id is the primary key, so the table holds at most one row per song. It defaults to the
    // empty string so the @NonNull key is not null on a freshly built object.
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "song_id")
    @SerializedName("song_id")
    public String songId = "";

    @SerializedName("song_name")
    public String songName = "";

    @SerializedName("singer_id")
    public String singerId = "";

    @SerializedName("singer_name")
    public String singerName = "";

    @SerializedName("play_time")
    public String playingTime;

    // Fields without @SerializedName, here duration, source_api, source_id and lvt, use their
    // field names both as Gson JSON keys and as Room column names.
    public float duration;

    public String source_api;

    public String source_id;

    public long lvt;

    @SerializedName("play_type")
    public String playType;

    // JSON key ctime. The SongBean constructor stores a Unix time in whole seconds here as text.
    @SerializedName("ctime")
    public String time;

    public HistoryRecordBean() {

    }

    @NonNull
    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getPlayingTime() {
        return playingTime;
    }

    public float getDuration() {
        return duration;
    }

    public String getSource_api() {
        return source_api;
    }

    public String getSource_id() {
        return source_id;
    }

    public long getLvt() {
        return lvt;
    }

    public void setSongId(@NonNull String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setPlayingTime(String playingTime) {
        this.playingTime = playingTime;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setSource_api(String source_api) {
        this.source_api = source_api;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setLvt(long lvt) {
        this.lvt = lvt;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "HistoryRecordBean{" +
                "songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", playingTime='" + playingTime + '\'' +
                ", duration='" + duration + '\'' +
                ", source_api='" + source_api + '\'' +
                ", source_id='" + source_id + '\'' +
                ", lvt='" + lvt + '\'' +
                ", playType='" + playType + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    // Copies a SongBean into a history record. Duration comes from the song's SongInfoBean and
    // stays 0 when that is null. This constructor sets playType to "1". time is the current time
    // in seconds: 1700000000123 ms divided by 1000 gives "1700000000", because long division drops
    // the remainder. playingTime and lvt are left unset.
    public HistoryRecordBean(SongBean songBean) {
        SongInfoBean songInfoBean = songBean.getSongInfoBean();
        if (songInfoBean != null) {
            setDuration(songInfoBean.getDuration());
        }
        setSongId(songBean.getSongId());
        setSongName(songBean.getSongName());
        setSingerId(songBean.getSingerId());
        setSingerName(songBean.getSingerName());
        setSource_api(songBean.getSourceApi());
        setSource_id(songBean.getSourceId());
        setPlayType("1");
        setTime(String.valueOf(System.currentTimeMillis()/1000));
    }
}
