/*
 * Response envelope whose only payload is one AlbumBean, held in the public data field and reached
 * either directly or through getData and setData.
 */
package com.dalsaria.dbmusic.model.http.response.singer;

import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * @Description: 专辑
 */
public class AlbumHttpResponse extends BaseHttpResponse {
    public AlbumBean data;

    public AlbumBean getData() {
        return data;
    }

    public void setData(AlbumBean data) {
        this.data = data;
    }
}
