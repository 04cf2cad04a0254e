/*
 * Models a section of HomeItemLeaderBoard entries that Gson fills from JSON and that moves through
 * Java serialization rather than a Parcel. Each entry holds its display fields, a JumpConfig, play
 * id and type for IPlayingState, and a songs list. Three further SongBean fields sit beside that
 * list, each with its own getter and setter. HomeBaseItem reaches the entries through
 * getChildData, which returns the same list as getData.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 排行榜
 */
public class HomeLeaderBoardBean extends HomeBaseItem<HomeLeaderBoardBean.HomeItemLeaderBoard> implements Serializable {
    /**
     * Only a "list" key fills data; without it the field and getChildData stay null.
     */
    @SerializedName("list")
    public List<HomeItemLeaderBoard> data;

    @Override
    public List<HomeItemLeaderBoard> getChildData() {
        return data;
    }

    public List<HomeItemLeaderBoard> getData() {
        return data;
    }

    public void setData(List<HomeItemLeaderBoard> data) {
        this.data = data;
    }


    /**
     * Java serialization of an entry also writes its JumpConfig and every SongBean it holds, so
     * those types must be Serializable for writeObject to succeed.
     */
    public static class HomeItemLeaderBoard implements Serializable, IPlayingState {
        public String img;
        /**
         * The JSON key is "title", but the field and its accessors use name.
         */
        @SerializedName("title")
        public String name;
        public String subtitle;

        @SerializedName("play_id")
        public String playId;
        @SerializedName("play_type")
        public int playType;
        @SerializedName("top_id")
        public String topId;
        public String tag;
        public JumpConfig jumpConfig;
        /**
         * The "songs" array lands here; it is a separate list from the section's own data list
         * that shares the field name.
         */
        @SerializedName("songs")
        public List<SongBean> data;

        /**
         * Not tied to any JSON key by annotation, so Gson fills them only from keys spelled like
         * the field names; otherwise they are set through their setters.
         */
        public SongBean songBeanByOne;
        public SongBean songBeanByTwo;
        public SongBean songBeanByThree;

        public List<SongBean> getData() {
            return data;
        }

        public void setData(List<SongBean> data) {
            this.data = data;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public SongBean getSongBeanByOne() {
            return songBeanByOne;
        }

        public void setSongBeanByOne(SongBean songBeanByOne) {
            this.songBeanByOne = songBeanByOne;
        }

        public SongBean getSongBeanByTwo() {
            return songBeanByTwo;
        }

        public void setSongBeanByTwo(SongBean songBeanByTwo) {
            this.songBeanByTwo = songBeanByTwo;
        }

        public SongBean getSongBeanByThree() {
            return songBeanByThree;
        }

        public void setSongBeanByThree(SongBean songBeanByThree) {
            this.songBeanByThree = songBeanByThree;
        }

        public String getTopId() {
            return topId;
        }

        public void setTopId(String topId) {
            this.topId = topId;
        }


        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }

        @Override
        public String getPlayId() {
            return playId;
        }

        @Override
        public int getPlayType() {
            return playType;
        }

        public void setPlayId(String playId) {
            this.playId = playId;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }
    }

}
