package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

/**
 * MV不能播放，用户选择重试
 */
public class RetryMvStateException extends MvStateException {

    public RetryMvStateException(SongBean sb) {
        super(sb);
    }
}
