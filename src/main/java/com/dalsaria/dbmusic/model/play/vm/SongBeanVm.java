/*
 * A SongBean subclass that holds a wrapped SongBean; the constructor assigns only that field.
 */
package com.dalsaria.dbmusic.model.play.vm;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

public class SongBeanVm extends SongBean {
    public SongBean songBean;
    public String type;
    public SongBeanVm(int type, SongBean songBean) {
        this.songBean=songBean;
    }
}
