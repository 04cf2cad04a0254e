/*
 * Gson model for a play list response, extending BaseHttpResponse with a single data object.
 * DataBean carries the list header (image, name, titles, source, collect flag, id), paging counts,
 * and separate lists of songs, MVs, MV navigation titles and accompaniments. A list whose key is
 * absent stays null rather than empty, so callers check for null before iterating. Both classes
 * are Serializable, so a whole response can be stored or passed on as one object.
 */
package com.dalsaria.dbmusic.model.http.response;

import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.entity.mv.MvTitleBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlayListHttpResponse extends BaseHttpResponse implements Serializable {


    /**
     * Stays null if the JSON has no "data" object.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so Gson can build it without an enclosing response instance.
     */
    public static class DataBean implements Serializable {

        public String img;
        public String name;
        public String title;
        public String subtitle;
        @SerializedName("source_api")
        public String sourceApi;

        /**
         * Filled from "is_collect" or "is_enjoy"; if both are present, the later key wins.
         */
        @SerializedName(value = "is_collect",alternate = "is_enjoy")
        public int iscollect;

        @SerializedName("playlist_id")
        public String playlistId;

        /**
         * totalPage and total are separate counts, and each stays 0 when its key is missing.
         */
        @SerializedName("total_page")
        public int totalPage;

        public int total;

        @SerializedName("source_id")
        public String sourceId;

        /**
         * The JSON key is "songs", but the field is named data, so the song list is reached
         * through response.getData().getData().
         */
        @SerializedName("songs")
        public List<SongBean> data;

        /**
         * Matches the JSON key "mvs" exactly; like the other lists, it is null when absent.
         */
        public List<MvBean> mvs;

        /**
         * The key must be exactly "mvNavs"; a snake_case key such as "mv_navs" would not be
         * mapped.
         */
        public List<MvTitleBean> mvNavs;

        /**
         * The key is "accompany", and it holds Accompaniment items.
         */
        public List<Accompaniment> accompany;

        public List<Accompaniment> getAccompany() {
            return accompany;
        }

        public void setAccompany(List<Accompaniment> accompany) {
            this.accompany = accompany;
        }

        public List<MvTitleBean> getMvNavs() {
            return mvNavs;
        }


        public void setMvNavs(List<MvTitleBean> mvNavs) {
            this.mvNavs = mvNavs;
        }

        public List<MvBean> getMvs() {
            return mvs;
        }

        public void setMvs(List<MvBean> mvs) {
            this.mvs = mvs;

        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getSourceApi() {
            return sourceApi;
        }

        public void setSourceApi(String sourceApi) {
            this.sourceApi = sourceApi;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIscollect() {
            return iscollect;
        }

        public void setIscollect(int iscollect) {
            this.iscollect = iscollect;
        }

        public String getPlaylistId() {
            return playlistId;
        }

        public void setPlaylistId(String playlistId) {
            this.playlistId = playlistId;
        }

        /**
         * Returns the list parsed from "songs", not the whole data object.
         */
        public List<SongBean> getData() {
            return data;
        }

        public void setData(List<SongBean> data) {
            this.data = data;
        }

    }
}
