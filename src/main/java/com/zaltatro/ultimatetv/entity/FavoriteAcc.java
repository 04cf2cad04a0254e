/*
 * Describes one accompaniment track in a favourites playlist: song, accompaniment and singer
 * identifiers, names, duration, album image, bit rate, and several int flags, three of them
 * documented as 0 or 1. Gson fills the fields from snake_case keys; the getters and setters are
 * plain field access, and the flag getters return the raw int instead of a boolean.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FavoriteAcc implements Serializable {
    /**
     * Read from "is_hq"; no meaning for its values is given here, and it stays 0 when the key is
     * absent.
     */
    @SerializedName("is_hq")
    public int isHQ;
    /**
     * 歌曲额外ID
     */
    @SerializedName("song_extra_id")
    public String songExtraId;
    /**
     * 歌曲ID
     */
    @SerializedName("song_id")
    public String songId;
    /**
     * 伴唱ID
     */
    @SerializedName("accompany_id")
    public String accId;
    /**
     * 歌名
     */
    @SerializedName("song_name")
    public String songName;
    /**
     * 歌手ID
     */
    @SerializedName("singer_id")
    public String singerId;
    /**
     * 歌手名称
     */
    @SerializedName("singer_name")
    public String singerName;
    /**
     * 歌曲时长
     */
    public int duration;
    @SerializedName("album_img")
    public String albumImg;
    //0：无，1：有
    @SerializedName("has_original")
    public int hasOriginal;
    /**
     * 0表示无，1表示有
     */
    @SerializedName("is_ktv")
    public int hasKtv;
    /**
     * Integer from "bit_rate", stored as sent with no unit conversion.
     */
    @SerializedName("bit_rate")
    public int bitRate;
    /**
     * 是否有pitch信息，
     * 0没有，
     * 1有
     */
    @SerializedName("has_pitch")
    public int hasPitch;

    public String getAccId() {
        return accId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getDuration() {
        return duration;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongExtraId() {
        return songExtraId;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    /**
     * Returns the raw 0 or 1, so a check has to compare with 1 instead of using it as a boolean.
     */
    public int hasKtv() {
        return hasKtv;
    }

    public int hasOriginal() {
        return hasOriginal;
    }

    /**
     * Deprecated alias of hasOriginal that reads the same field, so both give the same result.
     */
    @Deprecated
    public int hasOriginl() {
        return hasOriginal;
    }

    public int hasPitch() {
        return hasPitch;
    }

    /**
     * Returns the raw int from "is_hq"; it is named like a boolean test but gives a number.
     */
    public int isHQ() {
        return isHQ;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHQ(int hq) {
        isHQ = hq;
    }

    public void setHasKtv(int hasKtv) {
        this.hasKtv = hasKtv;
    }

    public void setHasOriginal(int hasOriginal) {
        this.hasOriginal = hasOriginal;
    }

    /**
     * Deprecated alias of setHasOriginal; both write hasOriginal, so a value set through either is
     * seen by both getters.
     */
    @Deprecated
    public void setHasOriginl(int hasOriginal) {
        this.hasOriginal = hasOriginal;
    }

    public void setHasPitch(int hasPitch) {
        this.hasPitch = hasPitch;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongExtraId(String songExtraId) {
        this.songExtraId = songExtraId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    /**
     * Prints hasOriginal under the label hasOriginl and hasKtv under isKtv, so searching logs
     * needs those labels.
     */
    @Override
    public String toString() {
        return "FavoriteAcc{" +
                "isHQ=" + isHQ +
                ", songExtraId='" + songExtraId + '\'' +
                ", songId='" + songId + '\'' +
                ", accId='" + accId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", duration=" + duration +
                ", albumImg='" + albumImg + '\'' +
                ", hasOriginl=" + hasOriginal +
                ", isKtv=" + hasKtv +
                ", bitRate=" + bitRate +
                ", hasPitch=" + hasPitch +
                '}';
    }
}
