/*
 * Error with code -44444 and a fixed message. Its song is attached afterwards through setSongBean
 * and is null until then.
 */
package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.rxweaver.exception.RxCompatException;

public class OnlyPlayMvException extends RxCompatException {

    public SongBean songBean;

    public SongBean getSongBean() {
        return songBean;
    }

    public void setSongBean(SongBean songBean) {
        this.songBean = songBean;
    }

    public OnlyPlayMvException() {
        super(-44444, "仅仅可以播放mv");
    }


}
