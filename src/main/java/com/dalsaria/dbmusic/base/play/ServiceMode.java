/*
 * Two codes that tell whether playback runs in the background or in the foreground.
 */
package com.dalsaria.dbmusic.base.play;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 服务模式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ServiceMode {
    int PLAY_IN_THE_BACKGROUND = 0x01;// 背景播放
    int PLAY_AT_THE_FRONT_DESK = 0x02;// 前台播放

}
