/*
 * Holds a search response whose data groups two result lists, accompaniments and singers, with an
 * int total, a page count and two source strings. Gson annotations map the snake_case keys onto
 * camelCase fields.
 */
package com.dalsaria.dbmusic.model.http.response.ktv;

import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class KtvSearchResponse extends BaseHttpResponse implements Serializable {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Null until set; unlike the two source strings below, neither list has a default value.
         */
        public List<Accompaniment> accompany;
        public List<SingerBean> author;
        public int total;
        /**
         * Read from the key total_page; total and totalPage are stored as received, and nothing
         * here derives one from the other.
         */
        @SerializedName("total_page")
        public int totalPage;
        /**
         * Starts as an empty string, not null, so an instance made by the no-arg constructor,
         * including one that Gson fills when this key is absent, returns a non-null value from
         * getSourceApi.
         */
        @SerializedName("source_api")
        public String sourceApi = "";
        /**
         * Same empty-string start as sourceApi, read from the key source_id.
         */
        @SerializedName("source_id")
        public String sourceId = "";

        public List<Accompaniment> getAccompany() {
            return accompany;
        }

        public List<SingerBean> getAuthor() {
            return author;
        }

        public String getSourceApi() {
            return sourceApi;
        }

        public String getSourceId() {
            return sourceId;
        }

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setAccompany(List<Accompaniment> accompany) {
            this.accompany = accompany;
        }

        public void setAuthor(List<SingerBean> author) {
            this.author = author;
        }

        public void setSourceApi(String sourceApi) {
            this.sourceApi = sourceApi;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

    }
}
