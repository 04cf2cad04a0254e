/*
 * Wraps a response whose data is a single MvBean, the same type the list responses in this package
 * use for each entry.
 */
package com.dalsaria.dbmusic.model.http.response.mv;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;

public class MvDetailInfoResponse extends BaseHttpResponse implements Serializable {

    public MvBean data;

    public MvBean getData() {
        return data;
    }

    public void setData(MvBean data) {
        this.data = data;
    }

}
