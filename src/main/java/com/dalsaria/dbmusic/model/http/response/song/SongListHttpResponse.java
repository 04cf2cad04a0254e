/*
 * Response envelope whose data payload is a list of SongListBean entries. Unlike
 * CreateSongListHttpResponse, it relies on Java serialization and not Parcelable.
 */
package com.dalsaria.dbmusic.model.http.response.song;

import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

public class SongListHttpResponse extends BaseHttpResponse implements Serializable {


    public List<SongListBean> data;


    public List<SongListBean> getData() {
        return data;
    }

    public void setData(List<SongListBean> data) {
        this.data = data;
    }
}
