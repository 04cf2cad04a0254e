/*
 * On each emitted Long, which it ignores, syncs accompaniment and voice volumes between stored
 * settings and the KTV engine. A stored value is pushed to the engine, while a missing one is read
 * back from the engine and saved.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import app.core.ModelManager
import app.ktv.helper2.KtvHelper

import io.reactivex.functions.Consumer

object CacheSettingsConsumer : Consumer<Long> {
    override fun accept(t: Long?) {
        // 从缓存获取设置，然后设置到KTV引擎中
        val storage = ModelManager.getInstance().storage
        
        // 设置伴奏音量
        val accVolume = storage.accVolume
        // A stored -1 reverses the direction, so the engine's current volume becomes the stored
        // value.
        if (accVolume != -1) {
            KtvHelper.setAccVolume2(accVolume)
        } else {
            // 如果缓存中没有值，则从KTV引擎获取并保存到缓存
            ModelManager.getInstance().storage.setAccVolume(KtvHelper.getAccVolume2())
        }
        
        // 设置人声音量
        val voiceVolume = ModelManager.getInstance().storage.voiceVolume
        // The voice volume follows the same -1 rule as the accompaniment volume above.
        if (voiceVolume != -1) {
            KtvHelper.setVoiceVolume2(voiceVolume)
        } else {
            // 如果缓存中没有值，则从KTV引擎获取并保存到缓存
            ModelManager.getInstance().storage.setVoiceVolume(KtvHelper.getVoiceVolume2())
        }
    }
}
