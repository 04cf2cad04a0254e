/*
 * Integer keys for playback commands, running without gaps from 1 to 20. They cover pause, start,
 * stop, track changes, app open and close, play mode, seeking, favourites, random play, background
 * play, decoder switching, the playlist and the screensaver.
 */
package com.dalsaria.dbmusic.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation at compile time, while the int constants remain
 * compile-time constants.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface OperatePlayType {

    //暂停
    int KEY_PAUSE = 0x01;

    //开始
    int KEY_START = 0x02;

    //停止
    int KEY_STOP = 0x03;

    //下一曲
    int KEY_NEXT_TRACK = 0x04;

    //上一曲
    int KEY_PREVIOUS_PIECE = 0x05;

    //关闭App
    int KEY_APP_CLOSE = 0x06;

    //播放模式
    int KEY_PLAY_MODE = 0x07;

    //打开App
    int KEY_APP_OPEN = 0x08;

    //快进
    int KEY_FAST_FORWARD = 0x09;

    //快退
    int KEY_REWIND = 0xa;

    //快进到指定时间点
    int KEY_FAST_FORWARD_TO_TIME = 0xb;

    //收藏当前歌曲
    int KEY_COLLECT_CURRENT = 0xc;

    //取消收藏当前歌曲
    int KEY_UN_COLLECT_CURRENT = 0xd;

    //随机播放
    int KEY_RANDOM_PLAY = 0xe;

    //打开后台播放
    int KEY_OPEN_PLAY_IN_THE_BACKGROUND = 0xf;

    //关闭后台播放
    int KEY_CLOSE_PLAY_IN_THE_BACKGROUND = 0x10;

    //切换软解
    int KEY_SWITCH_SOFT_SOLUTION = 0x11;

    //切换硬解
    int KEY_SWITCH_HARDWARE_SOLUTIONS = 0x12;

    //打开播放列表
    int KEY_OPEN_PLAY_LIST = 0x13;

    //打开屏保模式
    int KEY_OPEN_SCREENSAVER = 0x14;
}
