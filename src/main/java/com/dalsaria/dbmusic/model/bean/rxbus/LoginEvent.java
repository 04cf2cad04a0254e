package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 登录状态变化（登录或退出）
 */
public class LoginEvent implements Serializable {

    public LoginEvent() {
    }
}
