/*
 * Holds one accompaniment track entry as Gson reads it from JSON, and keeps it as a Serializable
 * object pairing song, singer, MV and album-image identifiers with a set of flags. The
 * @SerializedName keys map the service's snake_case names onto the Java fields. The boolean flags
 * go through BooleanTypeAdapter instead of Gson's default boolean handling. The getters and
 * setters only read and write the public fields, so code using either path sees the same state.
 */
package com.dalsaria.dbmusic.model.http.entity.ktv;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.cache.adapter.BooleanTypeAdapter;

public class AccompanyInfo implements Serializable {

    @SerializedName("accompany_id")
    public String accId;

    /**
     * The Song id.
     */
    @SerializedName("song_id")
    public String songId;

    /**
     * The Song name.
     */
    @SerializedName("song_name")
    public String songName;

    /**
     * The Mv id.
     */
    @SerializedName("mv_id")
    public String mvId;

    /**
     * The Singer name.
     */
    @SerializedName("singer_name")
    public String singerName;

    /**
     * The Singer id.
     */
    @SerializedName("singer_id")
    public String singerId;

    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("has_original")
    public boolean hasOriginl;

    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("has_pitch")
    public boolean hasPitch;

    /**
     * Although the key is bit_rate, the field is a boolean read through the same adapter, so only
     * a true or false result is kept after parsing.
     */
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("bit_rate")
    public boolean bitRate;

    @SerializedName("album_img")
    public String albumImg;

    @SerializedName("album_img_large")
    public String albumImgLarge;

    /**
     * Filled from the is_ktv key. The getter isHasKtv and the setter setHasKtv keep the hasKtv
     * spelling.
     */
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("is_ktv")
    public boolean hasKtv;

    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("is_hq")
    public boolean isHQ;

    /**
     * Kept as a raw String exactly as received. Nothing in this class parses it.
     */
    public String time;

    /**
     * A primitive int, so it stays 0 when the JSON omits the key.
     */
    public int duration;


    public String getAccId() {
        return accId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public String getAlbumImgLarge() {
        return albumImgLarge;
    }

    public int getDuration() {
        return duration;
    }

    public String getMvId() {
        return mvId;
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

    public String getTime() {
        return time;
    }

    public boolean isBitRate() {
        return bitRate;
    }

    public boolean isHQ() {
        return isHQ;
    }

    public boolean isHasKtv() {
        return hasKtv;
    }

    public boolean isHasOriginl() {
        return hasOriginl;
    }

    public boolean isHasPitch() {
        return hasPitch;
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

    public void setBitRate(boolean bitRate) {
        this.bitRate = bitRate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Writes the isHQ field. The setter drops the "is" prefix, while the getter isHQ() keeps it.
     */
    public void setHQ(boolean HQ) {
        isHQ = HQ;
    }

    public void setHasKtv(boolean hasKtv) {
        this.hasKtv = hasKtv;
    }

    public void setHasOriginl(boolean hasOriginl) {
        this.hasOriginl = hasOriginl;
    }

    public void setHasPitch(boolean hasPitch) {
        this.hasPitch = hasPitch;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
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

    public void setTime(String time) {
        this.time = time;
    }
}
