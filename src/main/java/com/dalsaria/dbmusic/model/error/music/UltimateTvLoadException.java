/*
 * Error with a fixed message that keeps the caller's type next to the code passed to
 * RxCompatException.
 */
package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class UltimateTvLoadException extends RxCompatException {

    public int type;

    public UltimateTvLoadException(int type, int code) {
        super(code, "UltimateTv加载异常");
        this.type = type;
    }
}
