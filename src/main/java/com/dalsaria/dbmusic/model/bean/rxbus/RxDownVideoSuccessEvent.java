/*
 * Serializable holder of a type code, a video URL, two picture strings and a title, all public and
 * also reachable through getters and setters. It has only the implicit no-argument constructor, so
 * every field starts null or 0 until a setter fills it.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

public class RxDownVideoSuccessEvent implements Serializable {
    public String picEnd;
    public String picUrl;
    public String title;
    public int type;
    public String videoUrl;

    public String getPicEnd() {
        return picEnd;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setPicEnd(String picEnd) {
        this.picEnd = picEnd;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        // Prints type first and wraps each string in single quotes, so a null field shows as
        // 'null'.
        return "RxDownVideoSuccessEvent{" +
                "type=" + type +
                ", videoUrl='" + videoUrl + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", title='" + title + '\'' +
                ", picEnd='" + picEnd + '\'' +
                '}';
    }
}
