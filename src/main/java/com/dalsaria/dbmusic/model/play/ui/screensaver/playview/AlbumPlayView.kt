/*
 * Screensaver album play view that keeps the base view's behaviour but never rotates the cover.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.playview

import android.view.ViewGroup

/**
 * 静态歌词显示 专辑封面及信息
 */
internal class AlbumPlayView(view: ViewGroup) : BasePlayView(view) {
    override fun shouldRotateCover(): Boolean {
        // 专辑播放页  封面不转动
        return false
    }
}
