/*
 * Holds an MV list response whose data is an MVHttpBean: the MvBean list together with int total
 * and total_page fields.
 */
package com.dalsaria.dbmusic.model.http.response.mv;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

public class MVHttpResponse extends BaseHttpResponse implements Serializable {

    public MVHttpBean data;

    public MVHttpBean getData() {
        return data;
    }

    public void setData(MVHttpBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so its implicit no-arg constructor can be used without an enclosing
     * MVHttpResponse instance.
     */
    public static class MVHttpBean {

        public List<MvBean> mvs;
        public int total;
        /**
         * The underscore name is repeated in getTotal_page and setTotal_page; the value is stored
         * as given, not computed from total.
         */
        public int total_page;

        public List<MvBean> getMvs() {
            return mvs;
        }

        public int getTotal() {
            return total;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setMvs(List<MvBean> mvs) {
            this.mvs = mvs;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }
    }
}
