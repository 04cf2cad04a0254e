/*
 * Clears the given builder's free token whenever the current user is a KTV member; the emitted
 * Boolean itself is ignored.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import app.core.MusicPermissions
import app.ktv.helper2.KtvHelper

import io.reactivex.functions.Consumer

/**
 * 条件回调消费者
 * 满足条件时以空字符串重置 builder 的令牌
 */
class ConditionalCallbackConsumer(val builder: KtvHelper.KtvBuilder) : Consumer<Boolean> {
    override fun accept(b: Boolean) {
        if (MusicPermissions.isCurrentKtvMember()) {
            builder.setFreeToken("")
        }
    }
}
