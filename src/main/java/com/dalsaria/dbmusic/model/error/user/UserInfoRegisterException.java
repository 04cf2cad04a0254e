/*
 * Signals that user info is not registered, always raised with code 1020 and a prompt to retry
 * activation.
 */
package com.dalsaria.dbmusic.model.error.user;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * 用户信息未注册
 */

public class UserInfoRegisterException extends RxCompatException {
    public UserInfoRegisterException() {
        super(1020, "请尝试重新激活");
    }
}
