/*
 * Serializable wrapper holding a list of singer beans, with a getter and a setter.
 */
package com.dalsaria.dbmusic.ktv.ui.search.vm;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import java.io.Serializable;
import java.util.List;

public class SearchSingerDataVm implements Serializable {
    public List<SingerBean> data;

    public SearchSingerDataVm(List<SingerBean> data) {
        this.data = data;
    }

    public List<SingerBean> getData() {
        return data;
    }

    public void setData(List<SingerBean> data) {
        this.data = data;
    }
}
