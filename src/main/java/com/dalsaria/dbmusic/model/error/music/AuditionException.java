package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * 歌曲不支持试听
 */
public class AuditionException extends RxCompatException {

    public AuditionException(String msg) {
        super(msg);
    }
}
