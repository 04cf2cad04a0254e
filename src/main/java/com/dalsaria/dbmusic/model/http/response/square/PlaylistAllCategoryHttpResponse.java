/*
 * Response envelope holding the list of PlaylistGroupBean groups as its data payload.
 * TransceiverTitleHttpResponse carries the same element type.
 */
package com.dalsaria.dbmusic.model.http.response.square;

import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

public class PlaylistAllCategoryHttpResponse extends BaseHttpResponse implements Serializable {

    /**
     * Null until set. Serializing the response needs every PlaylistGroupBean in the list to be
     * serializable.
     */
    public List<PlaylistGroupBean> data;

    public List<PlaylistGroupBean> getData() {
        return data;
    }

    public void setData(List<PlaylistGroupBean> data) {
        this.data = data;
    }


}
