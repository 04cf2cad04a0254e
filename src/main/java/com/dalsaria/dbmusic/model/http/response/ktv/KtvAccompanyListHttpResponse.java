package com.dalsaria.dbmusic.model.http.response.ktv;

import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 伴奏列表(分页)
 */
public class KtvAccompanyListHttpResponse extends BaseHttpResponse implements Serializable {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public String name;
        public String img;
        public List<Accompaniment> accompany;
        public String source_api;
        public String source_id;
        public int total;
        @SerializedName("total_page")
        public int totalPage;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public List<Accompaniment> getAccompany() {
            return accompany;
        }

        public void setAccompany(List<Accompaniment> accompany) {
            this.accompany = accompany;
        }

        public String getSource_api() {
            return source_api;
        }

        public String getSource_id() {
            return source_id;
        }

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
