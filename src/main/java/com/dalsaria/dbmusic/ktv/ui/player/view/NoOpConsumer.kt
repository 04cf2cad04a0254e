/*
 * A shared Boolean consumer that ignores every value it receives.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import io.reactivex.functions.Consumer

object NoOpConsumer : Consumer<Boolean> {
    override fun accept(aBoolean: Boolean) {
        // 空实现，无任何操作
    }
}
