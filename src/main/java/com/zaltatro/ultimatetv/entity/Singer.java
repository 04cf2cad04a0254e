/*
 * Describes one singer decoded from JSON: id, name, area, translated name, image and song count.
 * The image accepts either of two keys, and the getters and setters read and replace the public
 * fields directly.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Singer implements Serializable {

    /**
     * 歌手id
     */
    @SerializedName("singer_id")
    public String singerId;

    /**
     * 歌手名
     */
    @SerializedName("singer_name")
    public String singerName;

    /**
     * 歌手所属地区
     */
    public String area;

    /**
     * 歌手译名
     */
    @SerializedName("translate_name")
    public String translateName;

    /**
     * 歌手头像
     */
    @SerializedName(value = "imgurl", alternate = "singer_img")
    public String singerImg;

    /**
     * 歌手歌曲数量
     */
    @SerializedName("song_count")
    public int songCount;

    /**
     * area maps from the JSON key with the same name and has no annotation; a missing key leaves
     * it null.
     */
    public String getArea() {
        return area;
    }

    public String getSingerId() {
        return singerId;
    }

    /**
     * Gson fills singerImg from "imgurl" or, as an alternate, from "singer_img", so either
     * response shape yields the same field.
     */
    public String getSingerImg() {
        return singerImg;
    }

    public String getSingerName() {
        return singerName;
    }

    /**
     * songCount is a primitive int, so it reads 0 when the song_count key is missing rather than
     * null.
     */
    public int getSongCount() {
        return songCount;
    }

    public String getTranslateName() {
        return translateName;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public void setTranslateName(String translateName) {
        this.translateName = translateName;
    }

    @Override
    public String toString() {
        return "Singer{" +
                "singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", area='" + area + '\'' +
                ", translateName='" + translateName + '\'' +
                ", singerImg='" + singerImg + '\'' +
                ", songCount=" + songCount +
                '}';
    }
}
