/*
 * Caches a singer's photo list as a Room row keyed by singerId. Room cannot store a List column on
 * its own, so the class-level RoomConverters supplies the conversion for list. A row is built from
 * a SingerPhotoList, and updateTime is left for the caller to stamp.
 */
package com.zaltatro.ultimatetv.data.entity;

import app.storage.converter.RoomConverters;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.zaltatro.ultimatetv.entity.SingerPhoto;
import com.zaltatro.ultimatetv.entity.SingerPhotoList;

import java.util.List;

/**
 * @Description 歌手图片
 */
@Entity
@TypeConverters(RoomConverters.class)
public class SingerPhotoInfo {

    /**
     * Stored through RoomConverters; the constructor keeps the list reference returned by getList
     * without copying it.
     */
    public List<SingerPhoto> list;
    @NonNull
    @PrimaryKey
    public String singerId;
    public String singerImg;
    public String singerName;
    public long updateTime;

    public SingerPhotoInfo() {
    }

    /**
     * Goes through the setters to copy the id, cover image, name and list; updateTime stays 0.
     */
    public SingerPhotoInfo(SingerPhotoList singerPhotoList) {
        setSingerId(singerPhotoList.getSingerId());
        setSingerImg(singerPhotoList.getSingerImg());
        setSingerName(singerPhotoList.getSingerName());
        setList(singerPhotoList.getList());
    }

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

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Prints the list through List.toString, which calls each SingerPhoto's own toString.
     */
    @Override
    public String toString() {
        return "SingerPhotoInfo{" +
                "singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", singerImg='" + singerImg + '\'' +
                ", list=" + list +
                ", updateTime=" + updateTime +
                '}';
    }
}
