/*
 * Checks free external storage on subscribe and either fails with SDException or succeeds with
 * true. An unmounted card skips the check and succeeds.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.model.error.music.SDException

import app.cache.util.StatFsHelper
import app.upload.copy.StorageUtils
import app.ui.anim.MemoryUtils
import app.ui.util.ToastHelper

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * SD卡空间检查器
 * 检查设备SD卡存储空间是否充足
 */
object SdCardSpaceChecker : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        if (StorageUtils.isExternalStorageMounted()) {
            // Dividing free bytes twice by 1024 gives whole megabytes; for example, 157286400
            // bytes becomes 150.
            val arg = (StatFsHelper(StorageUtils.getExternalStoragePath()).availableBytes / 1024 / 1024)
            XLog.i("设备空间大小：$arg,当前内存大小:${MemoryUtils.getMemoryMb()}")
            // Below 20 MB the Single errors and returns before onSuccess. From 20 to 99 MB it
            // shows a warning but still succeeds.
            when {
                arg < 20 -> {
                    emitter.onError(SDException())
                    return
                }
                arg < 100 -> ToastHelper.showToastOnMainThread("设备SD卡存储空间剩余容量不多，请及时清理")
            }
        }
        emitter.onSuccess(true)
    }
}
