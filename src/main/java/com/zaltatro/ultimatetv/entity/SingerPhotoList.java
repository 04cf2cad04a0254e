package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A singer's photos, with the singer's id, name and picture.
 */
public class SingerPhotoList {

    @SerializedName("singer_id")
    public String singerId;

    @SerializedName("singer_name")
    public String singerName;

    @SerializedName("singer_img")
    public String singerImg;

    @SerializedName("photos")
    public List<SingerPhoto> list;

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getSingerImg() {
        return singerImg;
    }

    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
    }

    public List<SingerPhoto> getList() {
        return list;
    }

    public void setList(List<SingerPhoto> list) {
        this.list = list;
    }
}
