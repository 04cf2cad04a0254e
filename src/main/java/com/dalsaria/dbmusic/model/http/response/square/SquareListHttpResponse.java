/*
 * Response envelope whose data payload is a list of PlaylistBean entries.
 */
package com.dalsaria.dbmusic.model.http.response.square;

import com.dalsaria.dbmusic.model.http.entity.square.PlaylistBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

public class SquareListHttpResponse extends BaseHttpResponse implements Serializable {


    /**
     * Null until set. Java serialization of the response needs each PlaylistBean to be
     * serializable.
     */
    public List<PlaylistBean> data;


    public List<PlaylistBean> getData() {
        return data;
    }

    public void setData(List<PlaylistBean> data) {
        this.data = data;
    }
}
