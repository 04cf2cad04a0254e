package com.dalsaria.dbmusic.model.error.user;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * 服务端的VIP状态与本地用户信息不一致，需要刷新用户信息
 */
public class UserInfoException extends RxCompatException {

    public UserInfoException() {
        super(RxCompatException.DEFAULT_CODE, "用户信息已过期");
    }
}
