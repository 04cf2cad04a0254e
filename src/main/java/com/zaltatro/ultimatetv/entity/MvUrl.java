/*
 * Holds the playback addresses of one MV as parsed by Gson: its id, name and singer, a duration, a
 * width and height, and five parallel quality tiers. Each tier has a URL field and a size field,
 * keyed mv_url_* and mv_size_* with the suffixes fhd, qhd, hd, ld and sd. A caller picks a tier by
 * reading the matching pair, for example mvUrlHd with mvSizeHd; the class itself makes no choice
 * between tiers.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

/**
 * MV地址
 */
public class MvUrl {
    @SerializedName("mv_id")
    public String mvId;
    @SerializedName("mv_name")
    public String mvName;
    @SerializedName("singer_name")
    public String singerName;
    /**
     * duration, width and height have no annotation, so their JSON keys come from the field names
     * under Gson's configured naming policy.
     */
    public int duration;
    public int width;
    public int height;
    @SerializedName("mv_url_fhd")
    public String mvUrlFhd;
    /**
     * The JSON key is the lowercase "mv_url_qhd" while the field is spelled QHd; the field can be
     * renamed freely as long as the annotation keeps the key.
     */
    @SerializedName("mv_url_qhd")
    public String mvUrlQHd;
    @SerializedName("mv_url_hd")
    public String mvUrlHd;
    @SerializedName("mv_url_ld")
    public String mvUrlLd;
    @SerializedName("mv_url_sd")
    public String mvUrlSd;
    /**
     * Sizes are ints and URLs are strings, so a tier missing from the response shows up as a null
     * URL together with a size of 0.
     */
    @SerializedName("mv_size_fhd")
    public int mvSizeFhd;
    @SerializedName("mv_size_qhd")
    public int mvSizeQHd;
    @SerializedName("mv_size_hd")
    public int mvSizeHd;
    @SerializedName("mv_size_ld")
    public int mvSizeLd;
    @SerializedName("mv_size_sd")
    public int mvSizeSd;

    /**
     * Getters and setters only pass the public fields through; Gson reads and writes the fields
     * directly.
     */
    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public String getMvId() {
        return mvId;
    }

    public String getMvName() {
        return mvName;
    }

    public int getMvSizeFhd() {
        return mvSizeFhd;
    }

    public int getMvSizeHd() {
        return mvSizeHd;
    }

    public int getMvSizeLd() {
        return mvSizeLd;
    }

    public int getMvSizeQHd() {
        return mvSizeQHd;
    }

    public int getMvSizeSd() {
        return mvSizeSd;
    }

    public String getMvUrlFhd() {
        return mvUrlFhd;
    }

    public String getMvUrlHd() {
        return mvUrlHd;
    }

    public String getMvUrlLd() {
        return mvUrlLd;
    }

    public String getMvUrlQHd() {
        return mvUrlQHd;
    }

    public String getMvUrlSd() {
        return mvUrlSd;
    }

    public String getSingerName() {
        return singerName;
    }

    public int getWidth() {
        return width;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setMvName(String mvName) {
        this.mvName = mvName;
    }

    public void setMvSizeFhd(int mvSizeFhd) {
        this.mvSizeFhd = mvSizeFhd;
    }

    public void setMvSizeHd(int mvSizeHd) {
        this.mvSizeHd = mvSizeHd;
    }

    public void setMvSizeLd(int mvSizeLd) {
        this.mvSizeLd = mvSizeLd;
    }

    public void setMvSizeQHd(int mvSizeQHd) {
        this.mvSizeQHd = mvSizeQHd;
    }

    public void setMvSizeSd(int mvSizeSd) {
        this.mvSizeSd = mvSizeSd;
    }

    public void setMvUrlFhd(String mvUrlFhd) {
        this.mvUrlFhd = mvUrlFhd;
    }

    public void setMvUrlHd(String mvUrlHd) {
        this.mvUrlHd = mvUrlHd;
    }

    public void setMvUrlLd(String mvUrlLd) {
        this.mvUrlLd = mvUrlLd;
    }

    public void setMvUrlQHd(String mvUrlQHd) {
        this.mvUrlQHd = mvUrlQHd;
    }

    public void setMvUrlSd(String mvUrlSd) {
        this.mvUrlSd = mvUrlSd;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "MvUrl{" +
                "mvId=" + mvId +
                ", mvName='" + mvName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", duration=" + duration +
                ", width=" + width +
                ", height=" + height +
                ", mvUrlFhd='" + mvUrlFhd + '\'' +
                ", mvUrlQHd='" + mvUrlQHd + '\'' +
                ", mvUrlHd='" + mvUrlHd + '\'' +
                ", mvUrlLd='" + mvUrlLd + '\'' +
                ", mvUrlSd='" + mvUrlSd + '\'' +
                ", mvSizeFhd=" + mvSizeFhd +
                ", mvSizeQHd=" + mvSizeQHd +
                ", mvSizeHd=" + mvSizeHd +
                ", mvSizeLd=" + mvSizeLd +
                ", mvSizeSd=" + mvSizeSd +
                '}';
    }
}
