package com.dalsaria.dbmusic.common.helper.router.exception;

/**
 * 开通VIP未完成
 */
public class VipErrorException extends Exception {

    public VipErrorException() {
        super("开通VIP未完成");
    }
}
