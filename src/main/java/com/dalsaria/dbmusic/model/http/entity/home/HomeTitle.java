package com.dalsaria.dbmusic.model.http.entity.home;

/**
 * 首页 首行标题 item
 */
public class HomeTitle extends HomeBaseItem {

    public HomeTitle() {
    }
}
