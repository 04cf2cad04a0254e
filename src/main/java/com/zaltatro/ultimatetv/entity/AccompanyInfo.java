/*
 * Holds the detail record of one accompaniment parsed from JSON by Gson. It adds MV and song ids
 * to the identity, art and audio fields that Accompaniment also has. Unlike Accompaniment, it
 * stores the original, pitch, HQ and KTV flags as int, so callers compare numbers rather than
 * booleans, and an absent key leaves 0. The accessors only read or replace fields, and toString
 * writes everything for logging.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 伴奏信息
 */
public class AccompanyInfo implements Serializable {

    /**
     * 伴奏Id
     */
    @SerializedName("accompany_id")
    public String accId;

    /**
     * 歌曲名称
     */
    @SerializedName("song_name")
    public String songName;

    /**
     * 歌手id
     */
    @SerializedName("singer_id")
    public String singerId;

    /**
     * 歌手名称
     */
    @SerializedName("singer_name")
    public String singerName;

    /**
     * 伴奏时长
     */
    public int duration;

    /**
     * 专辑图片的URL
     */
    @SerializedName("album_img")
    public String albumImg;

    /**
     * 大尺寸专辑图片的URL
     */
    @SerializedName("album_img_large")
    public String albumImgLarge;

    /**
     * 是否有原唱
     */
    @SerializedName("has_original")
    public int hasOriginal;


    /**
     * 比特率
     */
    @SerializedName("bit_rate")
    public int bitRate;

    /**
     * 是否有引导音
     */
    @SerializedName("has_pitch")
    public int hasPitch;

    /**
     * 是否是高品质
     */
    @SerializedName("is_hq")
    public int isHQ;

    /**
     * MV的ID
     */
    @SerializedName("mv_id")
    public String mvId;

    /**
     * String from original_mv_id, kept apart from mvId; nothing here relates the two ids.
     */
    @SerializedName("original_mv_id")
    public String originalMvId;

    /**
     * Song id from song_id, a value separate from accId; both are plain strings copied from the
     * JSON.
     */
    @SerializedName("song_id")
    public String songId;

    /**
     * Accompaniment reads the is_ktv key into the boolean hasMv, but this class keeps it as an
     * int.
     */
    @SerializedName("is_ktv")
    public int hasKtv;

    public String getAccId() {
        return accId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public String getAlbumImgLarge() {
        return albumImgLarge;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getDuration() {
        return duration;
    }

    public String getMvId() {
        return mvId;
    }

    public String getOriginalMvId() {
        return originalMvId;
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

    public String getSongName() {
        return songName;
    }

    /**
     * Returns the raw int flag; nothing here maps it to true or false.
     */
    public int hasKtv() {
        return hasKtv;
    }

    public int hasOriginal() {
        return hasOriginal;
    }

    /**
     * Deprecated twin of hasOriginal() that reads the same field, so both always return the same
     * value.
     */
    @Deprecated
    public int hasOriginl() {
        return hasOriginal;
    }

    public int hasPitch() {
        return hasPitch;
    }

    public int isHQ() {
        return isHQ;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public void setAlbumImgLarge(String albumImgLarge) {
        this.albumImgLarge = albumImgLarge;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Stores the int as given; nothing limits it to 0 or 1.
     */
    public void setHQ(int HQ) {
        isHQ = HQ;
    }

    public void setHasKtv(int hasKtv) {
        this.hasKtv = hasKtv;
    }

    public void setHasOriginal(int hasOriginal) {
        this.hasOriginal = hasOriginal;
    }

    /**
     * Deprecated twin of setHasOriginal(int) that writes the same field, so a value set through
     * either setter is seen by both getters.
     */
    @Deprecated
    public void setHasOriginl(int hasOriginal) {
        this.hasOriginal = hasOriginal;
    }

    public void setHasPitch(int hasPitch) {
        this.hasPitch = hasPitch;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setOriginalMvId(String originalMvId) {
        this.originalMvId = originalMvId;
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

    public void setSongName(String songName) {
        this.songName = songName;
    }

    /**
     * Logs hasKtv under the label isKtv, so log searches must use that label; fields print in an
     * order that differs from the declaration order.
     */
    @Override
    public String toString() {
        return "AccompanyInfo{" +
                "isHQ=" + isHQ +
                ", mvId='" + mvId + '\'' +
                ", originalMvId='" + originalMvId + '\'' +
                ", songId='" + songId + '\'' +
                ", accId='" + accId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", duration=" + duration +
                ", albumImg='" + albumImg + '\'' +
                ", albumImgLarge='" + albumImgLarge + '\'' +
                ", hasOriginal=" + hasOriginal +
                ", isKtv=" + hasKtv +
                ", bitRate=" + bitRate +
                ", hasPitch=" + hasPitch +
                '}';
    }
}
