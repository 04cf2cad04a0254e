package com.dalsaria.dbmusic.model.error.user;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * 用户已不存在（错误码1604）
 */
public class UserNoMoreException extends RxCompatException {

    public UserNoMoreException() {
        super(1604, "用户不存在");
    }
}
