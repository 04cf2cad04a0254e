/*
 * A serializable page of songs that pairs a page number with that page's song list. Serialization
 * succeeds only if the list and its SongBean elements are serializable.
 */
package com.dalsaria.dbmusic.model.my.vm;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.io.Serializable;
import java.util.List;

public class SongListPageBeanVm implements Serializable {

    public int page;
    public List<SongBean> songBeans;

    public int getPage() {
        return page;
    }

    public List<SongBean> getSongBeans() {
        return songBeans;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSongBeans(List<SongBean> songBeans) {
        this.songBeans = songBeans;
    }
}
