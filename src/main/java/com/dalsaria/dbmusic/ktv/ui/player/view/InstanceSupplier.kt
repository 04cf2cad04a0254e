/*
 * Returns the shared RxBus from its getInstance accessor on each call.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import app.ui.anim.RxBus

/**
 * 实例化供应商
 * 提供RxBus实例
 */
object InstanceSupplier : () -> RxBus {
    override fun invoke(): RxBus = RxBus.getInstance()
}
