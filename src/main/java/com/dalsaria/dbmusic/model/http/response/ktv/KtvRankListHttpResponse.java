/*
 * Wraps a response whose data is a list of KtvRankBean entries; getData returns the stored list
 * itself, so changes made through it affect this object.
 */
package com.dalsaria.dbmusic.model.http.response.ktv;

import com.dalsaria.dbmusic.model.http.entity.ktv.KtvRankBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

public class KtvRankListHttpResponse extends BaseHttpResponse implements Serializable {

    public List<KtvRankBean> data;

    public List<KtvRankBean> getData() {
        return data;
    }

    public void setData(List<KtvRankBean> data) {
        this.data = data;
    }
}
