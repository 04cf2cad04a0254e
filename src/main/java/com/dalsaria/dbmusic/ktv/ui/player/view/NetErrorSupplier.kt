/*
 * Creates a fresh NetErrorException on every call rather than sharing one instance.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import com.dalsaria.dbmusic.model.error.NetErrorException

import java.util.concurrent.Callable

/**
 * 网络错误异常提供者
 */
object NetErrorSupplier : Callable<Throwable> {
    override fun call(): Throwable = NetErrorException()
}
