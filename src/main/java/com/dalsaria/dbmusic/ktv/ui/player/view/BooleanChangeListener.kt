/*
 * A shared do-nothing callback taking a Boolean; every call is ignored.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

object BooleanChangeListener : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // 默认空实现
    }
}
