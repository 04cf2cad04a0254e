/*
 * Shows a short prompt overlay whose icon and text depend on a numeric type from 1 to 5, chosen by
 * the public show methods. Each show fades the view in, records the type and replaces any pending
 * dismiss timer. For every type except 5, a 2-second timer fades the view out, hides it and passes
 * the type to mOnDismissListener. Type 5 stays on screen until close is called, which hides the
 * view at once without notifying the listener.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.cache2.HttpRequestRegistry
import app.constants.AnimatorListenerAdapter2
import app.ktv.player.playback.state.IndexCallback
import app.ui.anim.ResourceUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvToastBinding
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class KtvToastView : FrameLayout {

    /**
     * Bound in initView, which every constructor calls, so the binding is ready once construction
     * returns.
     */
    lateinit var mBinding: LayoutKtvToastBinding

    //1 重唱 2返回 3下一首
    var mType : Int = 0

    /**
     * The single pending auto-dismiss timer; it is disposed on every new show and on close, so at
     * most one is live.
     */
    var subscribe: Disposable? = null

    /**
     * Called only after an automatic fade-out finishes, never from close.
     */
    var mOnDismissListener: IndexCallback? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(
            context,
            attrs
    ) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Inflates the layout into this frame and binds it; initKtvView and setListener have empty
     * bodies.
     */
    fun initView(context: Context) {
        mBinding = LayoutKtvToastBinding.bind(View.inflate(context, R.layout.layout_ktv_toast, this))
        initKtvView()
        setListener()
    }

    private fun initKtvView() {
    }

    private fun setListener() {
    }

    fun showAgain() {
        showToast(1)
    }

    fun showBack() {
        showToast(2)
    }

    fun showNext() {
        showToast(3)
    }
    //不支持演唱分数
    fun showDoesNotSupportScoring() {
        showToast(4)
    }

    //暂停
    fun showPause() {
        showToast(5)
    }

    private fun showToast(type: Int) {
        ViewHelper.setVisible(this)
        // Restarting from alpha 0 makes each show fade in again, even when the view is already
        // visible.
        alpha = 0f
        // Clearing the listener stops a fade-out that is still running from hiding the view or
        // notifying for the new prompt.
        animate().setDuration(300).setListener(null).alpha(1f).start()
        mType = type
        // A second show within 2 seconds cancels the old countdown and starts a new one.
        subscribe?.dispose()
        //暂停状态一直显示
        if (type != 5) {
            // Fires once after 2 s, and the fade-out is started on the scheduler from
            // getPlaylistCache. For a prompt shown at t=0, the view is gone at about 2.3 s.
            subscribe = Observable.timer(2, TimeUnit.SECONDS, HttpRequestRegistry.getTimedCache())
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(object : Consumer<Long> {
                        override fun accept(t: Long?) {
                            animate().setDuration(300).alpha(0f)
                                    .setListener(object : AnimatorListenerAdapter2() {
                                        override fun onAnimationEnd(animation: Animator) {
                                            ViewHelper.setGone(this@KtvToastView)
                                            mOnDismissListener?.onIndexSelected(mType)
                                        }
                                    }).start()
                        }
                    })
        }
        // Any other type leaves the previous icon and text in place but still fades in and starts
        // the timer.
        when (type) {
            1 -> {
                mBinding.iconImage.background =
                        ResourceUtils.getDrawableSafe(R.drawable.icon_karaoke_again_toast_nor)
                mBinding.messageText.text = "再次点击左键重唱歌曲"
            }
            2 -> {
                mBinding.iconImage.background =
                        ResourceUtils.getDrawableSafe(R.drawable.icon_karaoke_connect_toast_back_nor)
                mBinding.messageText.text = "再次点击返回键退出K歌"
            }
            3 -> {
                mBinding.iconImage.background =
                        ResourceUtils.getDrawableSafe(R.drawable.icon_karaoke_next_toast_nor)
                mBinding.messageText.text = "再次点击右键切换下一首"
            }
            4 ->{
                mBinding.iconImage.background =
                    ResourceUtils.getDrawableSafe(R.drawable.icon_karaoke_scoring_close_nor)
                mBinding.messageText.text = "当前歌曲不支持打分"
            }
            5 ->{
                mBinding.iconImage.background =
                    ResourceUtils.getDrawableSafe(R.drawable.icon_playing_play_nor)
                mBinding.messageText.text = "再次点击OK键继续播放"
            }
        }
    }

    /**
     * Hides immediately, with no fade-out and no dismiss callback.
     */
    fun close(){
        subscribe?.dispose()
        ViewHelper.setGone(this)
    }
}
