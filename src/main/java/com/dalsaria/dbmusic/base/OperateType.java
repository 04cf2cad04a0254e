/*
 * String keys and broadcast action names for external control. They cover the extra keys for an
 * operation and a route, the voice-search key, and actions announcing no voice-search results, a
 * search error, a required login or background play being off.
 */
package com.dalsaria.dbmusic.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OperateType {

    //键
    String KEY_OPERATE = "operate";

    //路由地址
    String KEY_ROUTER = "foreign_router";

    //广播：语音搜索无数据
    String KEY_BROADCAST_SEARCH_VOICE_NO_DATA = "com.dalsaria.dbmusic.action.search.voice.NODATA";

    //广播：搜索异常
    String KEY_BROADCAST_SEARCH_VOICE_ERROR = "com.dalsaria.dbmusic.action.search.voice.ERROR";

    //语音搜索
    String KEY_SEARCH_VOICE = "search_voice";

    //广播：需要登录
    String KEY_BROADCAST_NEED_LOGIN = "com.dalsaria.dbmusic.action.login";

    //广播：未开启后台播放
    String KEY_BROADCAST_SEARCH_NO_PLAY_IN_THE_BACKGROUND = "com.dalsaria.dbmusic.action.search.voice.NO_BACKGROUND";

}
