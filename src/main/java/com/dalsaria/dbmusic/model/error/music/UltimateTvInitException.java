package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * K歌SDK初始化或刷新用户信息失败
 */
public class UltimateTvInitException extends RxCompatException {

    public UltimateTvInitException(int code, String msg) {
        super(code, msg);
    }
}
