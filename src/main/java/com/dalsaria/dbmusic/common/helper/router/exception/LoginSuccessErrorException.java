package com.dalsaria.dbmusic.common.helper.router.exception;

/**
 * 登录成功，原路由不再继续
 */
public class LoginSuccessErrorException extends Exception {

    public LoginSuccessErrorException() {
        super("登录成功，原路由不再继续");
    }
}
