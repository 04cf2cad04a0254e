/*
 * Integer codes for page states from 1 to 6: loading, failed, loaded, loaded but empty, network
 * error and no songs. CLASS retention keeps the annotation in class files but not at runtime.
 */
package com.dalsaria.dbmusic.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface PageState {
    //页面加载中
    int KEY_PAGE_STATE_LOADING = 0x1;
    //页面加载失败
    int KEY_PAGE_STATE_ERROR = 0x2;
    //页面加载成功
    int KEY_PAGE_STATE_SUCCESS = 0x3;
    //页面加载成功，但数据为空
    int KEY_PAGE_STATE_EMPTY = 0x4;
    //页面网络异常
    int KEY_PAGE_STATE_NET_ERROR = 0x5;
    // 没有歌曲
    int KEY_PAGE_STATE_NOT_SONG = 0x6;
}
