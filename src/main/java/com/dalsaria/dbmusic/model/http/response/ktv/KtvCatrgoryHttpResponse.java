/*
 * Holds a response whose data is a list of DataBean groups, each with a string id, title and
 * client type plus its own list of KtvCatrgoryBean entries. The result is a two-level structure:
 * groups on the outside, entries inside each group.
 */
package com.dalsaria.dbmusic.model.http.response.ktv;

import com.dalsaria.dbmusic.model.http.entity.ktv.KtvCatrgoryBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

public class KtvCatrgoryHttpResponse extends BaseHttpResponse implements Serializable {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Kept as a String, so ids must be compared with equals and not with ==.
         */
        public String id;

        public String title;

        /**
         * The underscore name is repeated in getClient_type and setClient_type, so renaming the
         * field alone breaks the pairing with its accessors.
         */
        public String client_type;

        /**
         * Null until set; each group owns its own list, and getList returns it without copying.
         */
        public List<KtvCatrgoryBean> list;

        public String getClient_type() {
            return client_type;
        }

        public String getId() {
            return id;
        }

        public List<KtvCatrgoryBean> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public void setClient_type(String client_type) {
            this.client_type = client_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setList(List<KtvCatrgoryBean> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
