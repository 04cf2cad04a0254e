package com.dalsaria.dbmusic.model.http.response.search;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 搜索 MV(分页)
 */
public class SearchMvHttpResponse extends BaseHttpResponse implements Serializable {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public List<MvBean> mvs;
        public int total;
        @SerializedName("total_page")
        public int totalPage;

        public List<MvBean> getMvs() {
            return mvs;
        }

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
