/*
 * Despite its name, discards every RxCompatException it receives without logging or rethrowing.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import com.dalsaria.rxweaver.exception.RxCompatException

/**
 * 空操作的异常处理元素
 */
object ExceptionLogger : (RxCompatException) -> Unit {
    override fun invoke(expression: RxCompatException) {
        // 空处理方法
    }
}
