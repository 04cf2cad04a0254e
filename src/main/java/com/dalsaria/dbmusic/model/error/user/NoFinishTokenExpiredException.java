package com.dalsaria.dbmusic.model.error.user;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * 短时间内重复的Token过期，与首次的 TokenExpiredException 区分，不再重复处理
 */
public class NoFinishTokenExpiredException extends RxCompatException {

    public NoFinishTokenExpiredException() {
        super(1004, "请重新登录！");
    }
}
