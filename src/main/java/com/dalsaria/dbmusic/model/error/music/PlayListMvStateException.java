package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

/**
 * MV不能播放，按播放列表处理
 */
public class PlayListMvStateException extends MvStateException {

    public PlayListMvStateException(SongBean sb) {
        super(sb);
    }
}
