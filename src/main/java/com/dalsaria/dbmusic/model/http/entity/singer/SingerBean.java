/*
 * Holds one singer's details: an id and names, area, image URL, intro and summary text, album and
 * song counts, a collection flag and a JumpConfig, plus a fromPage string set from code. The bean
 * is Serializable, so Java serialization writes every field, including jumpConfig. A non-null
 * jumpConfig therefore has to be serializable itself, or writing fails. Gson maps two fields from
 * JSON keys whose names differ from the field names.
 */
package com.dalsaria.dbmusic.model.http.entity.singer;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SingerBean implements Serializable {
    public int album_count;
    public String area;
    /**
     * Gson accepts either singer_img or imgurl for this field, so both response shapes fill the
     * same image URL.
     */
    @SerializedName(value = "singer_img", alternate = "imgurl")
    public String imgurl;
    public String intro;
    /**
     * Filled from the JSON key is_enjoy. The value stays 0 when the key is absent.
     */
    @SerializedName("is_enjoy")
    public int iscollect;
    public JumpConfig jumpConfig;
    public String singer_id;
    public String singer_name;
    public int song_count;
    public String summary;
    public String translate_name;
    /**
     * Has no SerializedName and is written through setFromPage, so its value comes from the app,
     * not from any response key.
     */
    public String fromPage;

    public int getAlbum_count() {
        return album_count;
    }

    public String getArea() {
        return area;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getIntro() {
        return intro;
    }

    public int getIscollect() {
        return iscollect;
    }

    public JumpConfig getJumpConfig() {
        return jumpConfig;
    }

    public String getSinger_id() {
        return singer_id;
    }

    public String getFromPage() {
        return fromPage;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public int getSong_count() {
        return song_count;
    }

    public String getSummary() {
        return summary;
    }

    public String getTranslate_name() {
        return translate_name;
    }

    public void setAlbum_count(int album_count) {
        this.album_count = album_count;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public void setFormPage(String fromPage) {
    }

    public void setJumpConfig(JumpConfig jumpConfig) {
        this.jumpConfig = jumpConfig;
    }

    public void setSinger_id(String singer_id) {
        this.singer_id = singer_id;
    }

    public void setSinger_name(String singer_name) {
        this.singer_name = singer_name;
    }

    public void setSong_count(int song_count) {
        this.song_count = song_count;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTranslate_name(String translate_name) {
        this.translate_name = translate_name;
    }

}
