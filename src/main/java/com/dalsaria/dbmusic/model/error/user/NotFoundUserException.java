package com.dalsaria.dbmusic.model.error.user;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * 用户不存在或未登录（错误码1001、1015、1016）
 */
public class NotFoundUserException extends RxCompatException {

    public NotFoundUserException() {
        super(1016, "用户未登录");
    }
}
