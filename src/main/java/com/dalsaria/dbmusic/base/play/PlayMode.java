/*
 * Playback mode codes, where -1 marks an uninitialized custom mode and 1 to 3 select single,
 * list-loop or random.
 */
package com.dalsaria.dbmusic.base.play;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放模式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PlayMode {
    int DEFAULT = -1;   // 初始化自定义播放类型
    int SINGLE = 0x01;  // 单曲播放
    int LIST = 0x02;    // 列表循环
    int RANDOM = 0x03;  // 随机播放

}
