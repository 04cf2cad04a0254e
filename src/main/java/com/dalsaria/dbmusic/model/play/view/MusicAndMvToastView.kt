/*
 * Shows a short on-screen hint, an icon and a message, for a key action. The hint fades in, and
 * every type except pause fades out again after two seconds. showLast, showNext, showBack and
 * showPause each pick a type, and showToast stores it in mType and maps it to a drawable and text.
 * Only one auto-hide timer is kept in subscribe, and each new hint disposes the previous one. When
 * the timer hides the hint, or close hides a visible one, mOnDismissListener receives the type.
 */
package com.dalsaria.dbmusic.model.play.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.databinding.LayoutMusicToastBinding

import java.util.concurrent.TimeUnit

import app.constants.AnimatorListenerAdapter2
import app.ui.anim.ResourceUtils
import app.cache2.HttpRequestRegistry
import app.lyric.callback.LyricOffsetListener
import app.base.util.ThreadHelper

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * 播放状态展示
 */
class MusicAndMvToastView : FrameLayout {
    /**
     * Receives the type of the dismissed hint, both after the timed fade-out and when close hides
     * a visible hint.
     */
    var mOnDismissListener: LyricOffsetListener? = null

    lateinit var mBinding: LayoutMusicToastBinding
    /**
     * Pending auto-hide timer. It is disposed and replaced for each new hint and disposed by
     * close.
     */
    var subscribe : Disposable ?= null
    /**
     * Type of the last hint shown. It starts at 0, which matches no hint type, until showToast
     * runs.
     */
    var mType = 0

    constructor(context: Context) : super(context) {
        initView(context)
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(
        context: Context, attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    fun initView(context: Context) {
        // Inflates the layout into this frame and binds it. The view then stays hidden until a
        // show method is called.
        mBinding = LayoutMusicToastBinding.bind(View.inflate(context, R.layout.layout_music_toast, this))
        initKtvView()
        setListener()
        ViewHelper.setGone(this)
    }

    private fun initKtvView() {
    }

    /**
     * 监听事件类型是否相同
     */
    fun isState(@MusicToastType type: Int): Boolean {
        // Compares against the last shown type, which stays set after the hint is hidden.
        return mType == type
    }

    /**
     * 显示上一首
     */
    fun showLast() {
        showToast(1)
    }

    /**
     * 显示下一首
     */
    fun showNext() {
        showToast(3)
    }

    /**
     * 显示返回键退出播放
     */
    fun showBack() {
        showToast(2)
    }

    /**
     * 显示 暂停、恢复播放
     */
    fun showPause() {
        XLog.st(30).i("showPause")
        showToast(5)
    }

    private fun setListener() {
    }

    fun close() {
        if (subscribe != null){
            subscribe!!.dispose()
        }
        // The timer is disposed on the calling thread, and then the hiding part re-runs close on
        // the main thread, which disposes the same timer again.
        if (!ThreadHelper.isMainThread()) {
            ThreadHelper.runOnMainThread {
                close()
            }
        } else {
            // Visibility is read before hiding, so the listener fires only when a visible hint is
            // closed and not on a repeated close.
            val visibility = visibility
            ViewHelper.setGone(this)
            if (visibility == View.VISIBLE) {
                mOnDismissListener?.onOffsetChanged(mType)
            }
        }
    }

    private fun showToast(@MusicToastType type: Int) {
        ViewHelper.setVisible(this)
        // Starting from transparent restarts the 300 ms fade-in even when a hint is already
        // showing. Clearing the listener stops an earlier fade-out callback on the same animator
        // from hiding this hint.
        alpha = 0.0f
        animate().setDuration(300).setListener(null).alpha(1.0f)
            .start()
        mType = type
        // Any pending auto-hide is cancelled first, so a pause hint shown over another hint stays
        // up.
        subscribe?.dispose()
        // 暂停提示不自动消失
        if (type != 5) {
            if (subscribe != null) {
                subscribe!!.dispose()
            }

            // After two seconds the hint fades out over 300 ms, hides, and reports mType. Because
            // each new hint replaces this timer, mType is the latest hint's type.
            subscribe = Observable.timer(2, TimeUnit.SECONDS, HttpRequestRegistry.getTimedCache()).observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(object :Consumer<Long>{
                override fun accept(t: Long) {
                    animate().setDuration(300).alpha(0f)
                        .setListener(object : AnimatorListenerAdapter2() {
                            override fun onAnimationEnd(animation: Animator) {
                                ViewHelper.setGone(this@MusicAndMvToastView)
                                mOnDismissListener?.onOffsetChanged(mType)
                            }
                        }).start()
                }

            })
        }
        // 1 上一首，2 返回，3 下一首，5 暂停，6 退出 MV 播放
        when (type) {
            // A type outside 1, 2, 3, 5 and 6 leaves the previous icon and text in place.
            1 -> {
                mBinding.icon.setBackground(ResourceUtils.getDrawableSafe(R.drawable.icon_playing_last_nor))
                mBinding.text.setText("再次点击左键切换上一首")
            }
            3 -> {
                mBinding.icon.setBackground(ResourceUtils.getDrawableSafe(R.drawable.icon_playing_next_nor))
                mBinding.text.setText("再次点击右键切换下一首")
            }
            2 -> {
                mBinding.icon.setBackground(ResourceUtils.getDrawableSafe(R.drawable.icon_karaoke_connect_toast_back_nor))
                mBinding.text.setText("再次点击返回键退出播放")
            }
            5 -> {
                mBinding.icon.setBackground(ResourceUtils.getDrawableSafe(R.drawable.icon_playing_play_nor))
                mBinding.text.setText("再次点击OK键继续播放")
            }
            6 -> {
                mBinding.icon.setBackground(ResourceUtils.getDrawableSafe(R.drawable.icon_karaoke_connect_toast_back_nor))
                mBinding.text.setText("再次点击返回键退出MV播放并返回最近播放列表")
            }
        }
    }
}
