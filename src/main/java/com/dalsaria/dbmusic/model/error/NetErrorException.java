package com.dalsaria.dbmusic.model.error;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * 网络连接失败、超时或域名解析失败
 */
public class NetErrorException extends RxCompatException {

    public NetErrorException() {
        super(RxCompatException.DEFAULT_CODE, "网络异常，请检查网络");
    }
}
