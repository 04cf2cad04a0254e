package com.dalsaria.dbmusic.model.http.entity.home;

/**
 * 首页 登录入口 item
 */
public class HomeLogin extends HomeBaseItem {

    public HomeLogin() {
    }
}
