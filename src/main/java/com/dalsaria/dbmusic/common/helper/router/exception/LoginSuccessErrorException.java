package com.dalsaria.dbmusic.common.helper.router.exception;

public class LoginSuccessErrorException extends Exception {

    public LoginSuccessErrorException() {
        super(String.valueOf(11));
    }
}
