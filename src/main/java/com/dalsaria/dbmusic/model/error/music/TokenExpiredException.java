/*
 * Error with a fixed re-login message. Its code is 1004 by default, or any code the caller passes.
 */
package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class TokenExpiredException extends RxCompatException {

    public TokenExpiredException() {
        super(1004, "请重新登录！");
    }

    public TokenExpiredException(int c) {
        super(c, "请重新登录！");
    }
}
