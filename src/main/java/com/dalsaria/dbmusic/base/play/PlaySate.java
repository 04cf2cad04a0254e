package com.dalsaria.dbmusic.base.play;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PlaySate {
    /**
     * Codes are grouped by tens: 10 to 15 and 20 to 23 are errors, 30 to 36 are player states.
     */
    int KEY_PLAY_ERROR_VIP = 10;  //vip 不足
    int KEY_PLAY_ERROR_TOKEN = 11;  // 请求token解析为空
    int KEY_PLAY_ERROR_NET = 12;  // 网络异常
    int KEY_PLAY_ERROR_URL_EMPTY = 13;   // url解析失败
    int KEY_PLAY_ERROR_TAKE_OFF = 14;   // 歌曲下架
    int KEY_PLAY_ERROR_NO_MORE = 15;   // 没有更多了

    int KEY_PLAY_ERROR_UNKNOWN = 20; // 未知原因
    int KEY_PLAY_EROOR_EMPTY = 21; // 播放数据为空
    int KEY_PLAY_EROOR_DATA = 22; // 播放数据异常
    int KEY_PLAY_EROOR_PLAYER = 23; // 播放器异常

    int KEY_PLAY_STATE_PLAYING = 30; // 播放中
    int KEY_PLAY_STATE_PAUSE = 31; // 暂停
    int KEY_PLAY_STATE_LOADING = 32; // 缓冲中
    int KEY_PLAY_STATE_CONCOMPLETE = 33; // 已完成
    int KEY_PLAY_STATE_STOP = 34; // 停止播放
    int KEY_PLAY_STATE_CONSECUTIVE_ERRORS = 35; // 连续错误
    int KEY_PLAY_STATE_STOP_LOADING = 36; // 停止缓冲


}
