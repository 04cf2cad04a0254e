/*
 * A shared do-nothing callback taking an Int; each call is ignored.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

object IntChangeListener : (Int) -> Unit {
    override fun invoke(value: Int) {
        // 空实现
    }
}
