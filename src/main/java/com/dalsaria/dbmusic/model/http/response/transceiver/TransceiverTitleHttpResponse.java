/*
 * Response envelope holding a list of PlaylistGroupBean as its data, the same element type that
 * PlaylistAllCategoryHttpResponse uses.
 */
package com.dalsaria.dbmusic.model.http.response.transceiver;

import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

public class TransceiverTitleHttpResponse extends BaseHttpResponse implements Serializable{

    /**
     * Null until set.
     */
    public List<PlaylistGroupBean> data;


    public List<PlaylistGroupBean> getData() {
        return data;
    }

    public void setData(List<PlaylistGroupBean> data) {
        this.data = data;
    }
}
