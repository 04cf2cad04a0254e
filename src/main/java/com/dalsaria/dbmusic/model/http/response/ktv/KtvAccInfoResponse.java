/*
 * Wraps a response whose data is a single AccompanyInfo; getData hands back the stored reference,
 * which is null until set.
 */
package com.dalsaria.dbmusic.model.http.response.ktv;

import com.dalsaria.dbmusic.model.http.entity.ktv.AccompanyInfo;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;

public class KtvAccInfoResponse extends BaseHttpResponse implements Serializable {
    public AccompanyInfo data;

    public AccompanyInfo getData() {
        return data;
    }

    public void setData(AccompanyInfo data) {
        this.data = data;
    }
}
