package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 播放列表（导航）切换
 */
public class PlaylistChangeEvent implements Serializable {

    public String nav;

    public PlaylistChangeEvent(String nav) {
        this.nav = nav;
    }

    public String getNav() {
        return nav;
    }
}
