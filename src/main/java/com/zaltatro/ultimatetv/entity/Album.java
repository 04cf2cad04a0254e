/*
 * Holds one album record parsed from JSON by Gson, keeping every value as a String exactly as
 * received, including the publish time and the image URLs. intro and company have no
 * @SerializedName and map by their own names, while the other fields take snake_case keys. Every
 * accessor only reads or replaces a field, and toString dumps all of them for logging.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Because the class implements Serializable, every String field is written when an Album is
 * serialized; any non-transient field added later must also be serializable, or serialization
 * fails.
 */
public class Album implements Serializable {


    /**
     * Static, so Gson skips it and Java serialization does not write it; it holds the simple class
     * name, "Album".
     */
    public static final String TAG = Album.class.getSimpleName();

    /**
     * 专辑ID
     */
    @SerializedName("album_id")
    public String albumId;

    /**
     * 专辑名
     */
    @SerializedName("album_name")
    public String albumName;

    /**
     * 别名
     */
    @SerializedName("album_translate_name")
    public String albumTranslateName;

    /**
     * 标准大小专辑图片URL
     */
    @SerializedName("album_img")
    public String albumImg;

    /**
     * 迷你尺寸专辑图片URL
     */
    @SerializedName("album_img_mini")
    public String albumImgMini;


    /**
     * 小尺寸专辑图片URL
     */
    @SerializedName("album_img_small")
    public String albumImgSmall;


    /**
     * 中尺寸专辑图片URL
     */
    @SerializedName("album_img_medium")
    public String albumImgMedium;


    /**
     * 大尺寸专辑图片URL
     */
    @SerializedName("album_img_large")
    public String albumImgLarge;

    /**
     * 专辑简介
     */
    public String intro;

    /**
     * 唱片公司
     */
    public String company;

    /**
     * 专辑所属歌手ID
     */
    @SerializedName("singer_id")
    public String singerId;

    /**
     * 专辑所属歌手名
     */
    @SerializedName("singer_name")
    public String singerName;

    /**
     * 专辑发行日期
     */
    @SerializedName("publish_time")
    public String publishTime;


    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public String getAlbumImgLarge() {
        return albumImgLarge;
    }

    public String getAlbumImgMedium() {
        return albumImgMedium;
    }

    /**
     * The mini, small, medium and large image fields come from their own album_img_* keys, while
     * album_img is a separate standard-size URL, and each of them may be null on its own.
     */
    public String getAlbumImgMini() {
        return albumImgMini;
    }

    public String getAlbumImgSmall() {
        return albumImgSmall;
    }

    public String getAlbumName() {
        return albumName;
    }

    /**
     * Returns the alias read from album_translate_name, which is null when the response omits that
     * key.
     */
    public String getAlbumTranslateName() {
        return albumTranslateName;
    }

    /**
     * Returns the label that Gson reads from the company key by field name.
     */
    public String getCompany() {
        return company;
    }

    public String getIntro() {
        return intro;
    }

    /**
     * Returns the publish time as the raw string from publish_time; no date parsing happens here,
     * so any format check is up to the caller.
     */
    public String getPublishTime() {
        return publishTime;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public void setAlbumImgLarge(String albumImgLarge) {
        this.albumImgLarge = albumImgLarge;
    }

    public void setAlbumImgMedium(String albumImgMedium) {
        this.albumImgMedium = albumImgMedium;
    }

    public void setAlbumImgMini(String albumImgMini) {
        this.albumImgMini = albumImgMini;
    }

    public void setAlbumImgSmall(String albumImgSmall) {
        this.albumImgSmall = albumImgSmall;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumTranslateName(String albumTranslateName) {
        this.albumTranslateName = albumTranslateName;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    /**
     * Labels the output AlbumEntity rather than the class name, so log searches for album records
     * must use that label; fields print in declaration order, with nulls shown as null.
     */
    @Override
    public String toString() {
        return "AlbumEntity{" +
                "albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumTranslateName='" + albumTranslateName + '\'' +
                ", albumImg='" + albumImg + '\'' +
                ", albumImgMini='" + albumImgMini + '\'' +
                ", albumImgSmall='" + albumImgSmall + '\'' +
                ", albumImgMedium='" + albumImgMedium + '\'' +
                ", albumImgLarge='" + albumImgLarge + '\'' +
                ", intro='" + intro + '\'' +
                ", company='" + company + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", publishTime='" + publishTime + '\'' +
                '}';
    }
}
