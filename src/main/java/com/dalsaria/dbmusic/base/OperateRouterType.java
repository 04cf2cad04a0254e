/*
 * Route codes for external navigation; the one route defined opens screensaver playback.
 */
package com.dalsaria.dbmusic.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OperateRouterType {

    //屏保模式
    int SCREENSAVER_PLAY = 0x0b;
}
