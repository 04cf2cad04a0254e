/*
 * Screen-saver item describing a video: its title, the video address read from the video key, an
 * id, a picture and picture end, an md5 string and a default video address. It does not override
 * getScreenSaverImageUrl, so the protocol reports a null image even when pic is set. Callers that
 * want the picture must read getPic directly.
 */
package com.dalsaria.dbmusic.model.http.entity.screensaver;

import com.google.gson.annotations.SerializedName;

public class ScreenSaverVideoItem extends ScreenSaverFeedItem {

    /**
     * 标题
     */
    public String title;

    /**
     * 视频地址
     */
    @SerializedName("video")
    public String videoUrl;

    /**
     * A boxed Integer like the other ids, so it is null when the key is absent.
     */
    public Integer id;
    /**
     * 图片地址
     */
    public String pic;

    /**
     * 图片结尾
     */
    public String picEnd;

    /**
     * Stored as a plain String. Nothing in this class computes it or checks it against the video.
     */
    public String md5;
    /**
     * 默认的一个视频数据
     */
    public String defaultVideoUrl;

    public ScreenSaverVideoItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPicEnd() {
        return picEnd;
    }

    public void setPicEnd(String picEnd) {
        this.picEnd = picEnd;
    }

    public String getDefaultVideoUrl() {
        return defaultVideoUrl;
    }

    public void setDefaultVideoUrl(String defaultVideoUrl) {
        this.defaultVideoUrl = defaultVideoUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * The label reads ScreenSaverVideo rather than the class name, and the inherited type and
     * jumpConfig are not printed.
     */
    @Override
    public String toString() {
        return "ScreenSaverVideo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", pic='" + pic + '\'' +
                ", picEnd='" + picEnd + '\'' +
                ", md5 = '" + md5 + '\'' +
                ", defaultVideoUrl='" + defaultVideoUrl + '\'' +
                '}';
    }
}
