package com.dalsaria.dbmusic.common.helper.router.exception;

public class VipSuccessErrorException extends Exception {

    public VipSuccessErrorException() {
        super(String.valueOf(21));
    }
}
