/*
 * Error with code -44446 and the caller's message. The constructor does not set the song field, so
 * it stays null until setSongBean is called.
 */
package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.rxweaver.exception.RxCompatException;

public class OnlyPlayMvByCopyrightException extends RxCompatException {

    public SongBean songBean;

    public SongBean getSongBean() {
        return songBean;
    }

    public void setSongBean(SongBean songBean) {
        this.songBean = songBean;
    }

    public OnlyPlayMvByCopyrightException(String m) {
        super(-44446, m);

    }


}
