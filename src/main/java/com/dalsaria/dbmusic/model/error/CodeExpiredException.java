package com.dalsaria.dbmusic.model.error;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * 验证码已过期（错误码200401）
 */
public class CodeExpiredException extends RxCompatException {

    public CodeExpiredException() {
        super(200401, "验证码已过期");
    }
}
