package com.dalsaria.dbmusic.common.helper.router.exception;

public class VipErrorException extends Exception {

    public VipErrorException() {
        super(String.valueOf(22));
    }
}
