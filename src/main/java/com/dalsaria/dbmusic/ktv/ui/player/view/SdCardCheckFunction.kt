/*
 * Maps any Boolean to a new Single that runs the SD card space check when it is subscribed.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * SD卡检查功能实现
 * 基于SD卡空间检查器进行设备存储状态检查
 */
object SdCardCheckFunction : Function<Boolean, Single<Boolean>> {
    override fun apply(b: Boolean): Single<Boolean> = Single.create(SdCardSpaceChecker)
}
