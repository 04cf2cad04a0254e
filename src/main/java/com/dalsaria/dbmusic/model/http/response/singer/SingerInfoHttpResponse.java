/*
 * Carries one SingerBean as the data payload of a BaseHttpResponse. The field is public, so
 * getData and direct access return the same reference.
 */
package com.dalsaria.dbmusic.model.http.response.singer;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

public class SingerInfoHttpResponse extends BaseHttpResponse {
    public SingerBean data;

    public SingerBean getData() {
        return data;
    }

    public void setData(SingerBean data) {
        this.data = data;
    }
}
