/*
 * Turns on high-quality accompaniment only when the player reports it off, and logs the switch
 * result at error level; the emitted Boolean is ignored.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import com.dalsaria.dblog.XLog
import com.zaltatro.ultimatetv.UltimateKtvPlayer

import app.ktv.helper2.KtvHelper

import io.reactivex.functions.Consumer

/**
 * 高质量伴奏设置日志记录器
 */
object HqAccQualityLogger : Consumer<Boolean> {
    override fun accept(b: Boolean) {
        // 未开启高音质伴奏时进行切换并记录结果
        if (!UltimateKtvPlayer.getInstance().isHqAccQuality) {
            XLog.e("切换高音质伴奏："+KtvHelper.setHqAccQuality2(true))
        }
    }
}
