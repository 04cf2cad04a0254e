package com.dalsaria.dbmusic.base.ktv;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ktv 菜单操作类型
 */
@Deprecated
@Retention(RetentionPolicy.SOURCE)
public @interface KtvMenuOperate {

    /**
     * Source retention only, so nothing of this annotation remains in compiled classes.
     */
    int KEY_SCORE = 0x01;   // 评分
    int KEY_ORIGIN = 0x02;   // 原唱与伴唱切换
    int KEY_PLAY = 0x03;   // 播放
    int KEY_NEXT = 0x04;   // 切歌
    int KEY_SING = 0x05;   // 开始唱歌或是结束唱歌
    int KEY_ORDERED = 0x06;   // 已点
    int KEY_SONG = 0x07;   // 曲库
    int KEY_RECORD = 0x08;   // 录音

}
