/*
 * Passes once the lyric start time is positive or the count exceeds 20; with no lyrics, a count of
 * 21 passes.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import app.ktv.helper2.KtvHelper
import io.reactivex.functions.Predicate

/**
 * 超时判断条件
 * 条件是：歌词开始时间大于 0，或计数值大于 20
 */
object TimeoutPredicate : Predicate<Long> {
    override fun test(time: Long): Boolean {
        return KtvHelper.getLyricBeginTimeMs2() > 0 || time > 20
    }
}
