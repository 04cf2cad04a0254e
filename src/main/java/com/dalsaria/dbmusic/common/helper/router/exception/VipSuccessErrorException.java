package com.dalsaria.dbmusic.common.helper.router.exception;

/**
 * 开通VIP成功，原路由不再继续
 */
public class VipSuccessErrorException extends Exception {

    public VipSuccessErrorException() {
        super("开通VIP成功，原路由不再继续");
    }
}
