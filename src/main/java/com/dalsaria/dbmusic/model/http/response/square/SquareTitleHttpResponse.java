/*
 * Response envelope carrying one PlaylistUserAndDefaultBean as its data payload.
 */
package com.dalsaria.dbmusic.model.http.response.square;

import com.dalsaria.dbmusic.model.http.entity.PlaylistUserAndDefaultBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;

/**
 * It declares no constructor, so it depends on BaseHttpResponse having a no-argument constructor.
 */
public class SquareTitleHttpResponse extends BaseHttpResponse implements Serializable {


    public PlaylistUserAndDefaultBean data;


    public PlaylistUserAndDefaultBean getData() {
        return data;
    }

    public void setData(PlaylistUserAndDefaultBean data) {
        this.data = data;
    }


}
