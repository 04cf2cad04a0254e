/*
 * Creates a new TokenExpiredException on every call and serves as TokenCheckFunction's deferred
 * error.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import com.dalsaria.dbmusic.model.error.music.TokenExpiredException

import java.util.concurrent.Callable

/**
 * 令牌过期异常提供者
 */
object TokenExpiredSupplier : Callable<Throwable> {
    override fun call(): Throwable = TokenExpiredException()
}
