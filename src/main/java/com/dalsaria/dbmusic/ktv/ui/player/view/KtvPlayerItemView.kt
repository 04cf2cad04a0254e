/*
 * A song list item view that reads its playing state from the KTV engine and passes menu requests
 * to an optional callback. The three constructors only pass through to the base view.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.util.AttributeSet

import com.dalsaria.dbmusic.business.widget.business.MBKtvItemViews

import app.ktv.helper2.KtvHelper
import app.ktv.player.playback.state.ViewClickCallback

/**
 * KTV 播放器条目视图
 */
class KtvPlayerItemView : MBKtvItemViews {
    /**
     * Receives this view when a menu is requested; while null, menu requests are dropped.
     */
    var mOnMenuShowListener: ViewClickCallback? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    override fun getPlaying(): Boolean {
        return KtvHelper.isPlaying2()
    }

    override fun showMenu() {
        mOnMenuShowListener?.onViewClick(this)
    }

    /**
     * Marquee on the album, singer and song labels runs only while this view or a descendant holds
     * focus.
     */
    fun resetView() {
        var isFocus = hasFocus()
        layoutItemSongListAlbum.setMarquee(isFocus)
        layoutItemSongListSinger.setMarquee(isFocus)
        layoutItemSongListSong.setMarquee(isFocus)
    }
}
