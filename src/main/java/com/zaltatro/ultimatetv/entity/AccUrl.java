/*
 * Describes one playable accompaniment resource: the identifying fields mirror Accompaniment, and
 * the rest carry the play link, duration, size and flags returned for it. Gson fills every field,
 * and for duration and status, which have no @SerializedName, the field name itself is the JSON
 * key. The accessors only read or replace fields, so nothing is validated or converted.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class AccUrl {

    /**
     * 同{@link Accompaniment#getAccId()}
     */

    @SerializedName("accompany_id")
    public String accId;

    /**
     * 同{@link Accompaniment#getSongName()}
     */
    @SerializedName("song_name")
    public String songName;

    /**
     * 同{@link Accompaniment#getSingerId()}
     */
    @SerializedName("singer_id")
    public String singerId;

    /**
     * 同{@link Accompaniment#getSingerName()}
     */
    @SerializedName("singer_name")
    public String singerName;

    /**
     * 播放链接
     */
    @SerializedName("accompany_url")
    public String url;

    /**
     * 音频时长
     */
    public int duration;

    /**
     * 文件大小
     */
    @SerializedName("accompany_size")
    public int fileSize;

    /**
     * 是否有原唱
     */
    @SerializedName("has_original")
    public boolean hasOriginal;

    /**
     * Read from the JSON key status by field name; the code gives its values no meaning, and an
     * absent key leaves 0.
     */
    public int status;

    /**
     * Integer taken as is from playable_code; Accompaniment reads a field from the same key, but
     * nothing here links the two objects.
     */
    @SerializedName("playable_code")
    public int playableCode;

    public String getAccId() {
        return accId;
    }

    public int getDuration() {
        return duration;
    }

    public int getFileSize() {
        return fileSize;
    }

    /**
     * Returns the same field as hasOriginal(), so the two accessors can never disagree.
     */
    public boolean getHasOriginal() {
        return hasOriginal;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongName() {
        return songName;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasOriginal() {
        return hasOriginal;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Sets the one field that both getHasOriginal() and hasOriginal() return.
     */
    public void setHasOriginal(boolean hasOriginal) {
        this.hasOriginal = hasOriginal;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints every field in declaration order, including the play link.
     */
    @Override
    public String toString() {
        return "AccUrl{" +
                "accId='" + accId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", url='" + url + '\'' +
                ", duration=" + duration +
                ", fileSize=" + fileSize +
                ", hasOriginal=" + hasOriginal +
                ", status=" + status +
                ", playableCode=" + playableCode +
                '}';
    }
}
