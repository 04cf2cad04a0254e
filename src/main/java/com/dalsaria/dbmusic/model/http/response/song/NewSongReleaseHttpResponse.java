/*
 * Response envelope whose data payload is a list of NewSongReleaseBean items.
 */
package com.dalsaria.dbmusic.model.http.response.song;

import com.dalsaria.dbmusic.model.http.entity.song.NewSongReleaseBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

/**
 * It declares no constructor, so it depends on a no-argument constructor existing in
 * BaseHttpResponse.
 */
public class NewSongReleaseHttpResponse extends BaseHttpResponse implements Serializable {



    public List<NewSongReleaseBean> data;


    public List<NewSongReleaseBean> getData() {
        return data;
    }

    public void setData(List<NewSongReleaseBean> data) {
        this.data = data;
    }
}
