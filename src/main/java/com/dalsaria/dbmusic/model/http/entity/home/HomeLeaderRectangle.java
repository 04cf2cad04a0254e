/*
 * Models a section of HomeItemLeaderRectangle entries that Gson fills from JSON and that moves
 * through Java serialization. Each entry maps JSON keys onto differently named fields and supplies
 * defaults for IPlayingState: the play id falls back to topId and the play type falls back to 2.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeLeaderRectangle extends HomeBaseItem<HomeLeaderRectangle.HomeItemLeaderRectangle> implements Serializable {


    /**
     * Either a "list" or a "data" key fills the entries.
     */
    @SerializedName(value = "list", alternate = "data")
    public List<HomeItemLeaderRectangle> data;

    @Override
    public List<HomeItemLeaderRectangle> getChildData() {
        return data;
    }

    public List<HomeItemLeaderRectangle> getData() {
        return data;
    }

    public void setData(List<HomeItemLeaderRectangle> data) {
        this.data = data;
    }

    public static class HomeItemLeaderRectangle implements Serializable, IPlayingState {
        /**
         * banner_url is filled from the "img" key, while header_url keeps its own name as its key.
         */
        @SerializedName("img")
        public String banner_url;
        public String header_url;
        public int id;
        @SerializedName("play_id")
        public String playId;
        @SerializedName("play_type")
        public int playType;
        public String tag;
        @SerializedName("top_id")
        public String topId;
        /**
         * top_name comes from the "title" key.
         */
        @SerializedName("title")
        public String top_name;
        public JumpConfig jumpConfig;

        public String getBanner_url() {
            return banner_url;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }

        public String getHeader_url() {
            return header_url;
        }

        public void setHeader_url(String header_url) {
            this.header_url = header_url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTopId() {
            return topId;
        }

        public void setTopId(String topId) {
            this.topId = topId;
        }

        public String getTop_name() {
            return top_name;
        }

        public void setTop_name(String top_name) {
            this.top_name = top_name;
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }

        /**
         * Returns topId when playId is null or empty, which TextUtils.isEmpty treats alike. For
         * example, playId "" and topId "42" give "42", while playId "7" gives "7".
         */
        @Override
        public String getPlayId() {
            if (TextUtils.isEmpty(playId)) {
                return topId;
            }
            return playId;
        }

        /**
         * A play_type missing from the JSON leaves the int at 0, and 0 is reported as 2; any other
         * value, such as 3, passes through unchanged.
         */
        @Override
        public int getPlayType() {
            return playType == 0 ? 2 : playType;
        }

        public void setPlayId(String playId) {
            this.playId = playId;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }
    }

}
