package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

/**
 * MV不能播放，并提示改播歌曲
 */
public class ShowMusicMvStateException extends MvStateException {

    public ShowMusicMvStateException(SongBean sb) {
        super(sb);
    }
}
