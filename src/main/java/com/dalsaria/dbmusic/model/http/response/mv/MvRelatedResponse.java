/*
 * Holds a response whose data bundles two MvBean lists, mvs and recMvs; each is null until set,
 * and the two are kept independent.
 */
package com.dalsaria.dbmusic.model.http.response.mv;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MvRelatedResponse extends BaseHttpResponse implements Serializable {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public List<MvBean> mvs;//相关mv

        @SerializedName("rec_mvs")
        public List<MvBean> recMvs;//推荐mv

        public List<MvBean> getMvs() {
            return mvs;
        }

        public List<MvBean> getRecMvs() {
            return recMvs;
        }

        public void setMvs(List<MvBean> mvs) {
            this.mvs = mvs;
        }

        public void setRecMvs(List<MvBean> recMvs) {
            this.recMvs = recMvs;
        }

    }
}
