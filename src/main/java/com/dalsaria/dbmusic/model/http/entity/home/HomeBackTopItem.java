package com.dalsaria.dbmusic.model.http.entity.home;

/**
 * 首页 回到顶部 item
 */
public class HomeBackTopItem extends HomeBaseItem {

    public HomeBackTopItem() {
    }
}
