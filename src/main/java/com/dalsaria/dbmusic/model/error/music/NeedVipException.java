/*
 * Unchecked error that extends RuntimeException directly rather than RxCompatException, with a
 * fixed message and the song that triggered it.
 */
package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

public class NeedVipException extends RuntimeException {

    public SongBean songBean;

    public SongBean getSongBean() {
        return songBean;
    }

    public NeedVipException(SongBean songBean) {
        super("当前歌曲是付费歌曲");

        this.songBean = songBean;
    }
}
