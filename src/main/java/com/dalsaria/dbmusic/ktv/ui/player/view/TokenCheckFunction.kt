/*
 * Ignores the incoming string and yields true when the current user is valid. Otherwise it returns
 * a Single that fails with a fresh TokenExpiredException from the supplier.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import app.core.MusicPermissions

import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * 令牌检查功能实现
 * 检查用户令牌是否有效
 */
object TokenCheckFunction : Function<String, Single<Boolean>> {
    override fun apply(info: String): Single<Boolean> =
        if (MusicPermissions.isCurrentUserValid()) {
            Single.just(true)
        } else {
            Single.error(TokenExpiredSupplier)
        }
}
