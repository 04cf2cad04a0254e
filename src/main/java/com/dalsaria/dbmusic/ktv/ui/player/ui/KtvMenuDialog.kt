/*
 * Hosts a KtvPlayerMenuView in a dialog that closes itself after ten seconds without key or touch
 * input. On showing, the view is made visible, the countdown starts and the view is asked to load.
 * On dismissing, the countdown stops and the view is hidden. Every key or touch that reaches the
 * dialog restarts the countdown, and requestPlay forwards to the view's play button.
 */
package com.dalsaria.dbmusic.ktv.ui.player.ui

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import app.music.base.ktv.player.view.listener.KtvPlayerViewStateListener
import app.cache2.HttpRequestRegistry
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseDialog
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerMenuView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * @description: KtvMenuDialog
 */
@Deprecated(message = "在v1.4.0开始这个类被废弃了，请使用 @link MenuBarView")
class KtvMenuDialog(context: Context, var playerViewStateListener: KtvPlayerViewStateListener?) :
    BaseDialog(context, R.style.LeftAnimDialog) {
    var timerDisposable: Disposable? = null
    lateinit var viewById: KtvPlayerMenuView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ktv_menu)
        // The dialog runs onCreate inside the first show call, so viewById is assigned before
        // show, dismiss or the timer use it.
        viewById = findViewById<KtvPlayerMenuView>(R.id.activity_ktv_play_ktv_menu)!!

        val activityFromContext = ViewHelper.getActivityFromContext(context)
        if (activityFromContext != null) {
            // The cast requires the resolved activity to be a FragmentActivity; when no activity
            // is found, the view is neither registered nor given the listener.
            viewById.register(activityFromContext as FragmentActivity)
            viewById.ktvPlayerViewStateListener = playerViewStateListener
        }
    }

    override fun show() {
        super.show()
        ViewHelper.setVisible(viewById)
        resetAutoDismissTimer()
        viewById.requestLoad()
    }

    override fun dismiss() {
        super.dismiss()
        cancelAutoDismissTimer()
        ViewHelper.setGone(viewById)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        resetAutoDismissTimer()
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        resetAutoDismissTimer()
        return super.dispatchTouchEvent(ev)
    }

    fun requestPlay() {
        viewById.requestPlayButton()
    }

    /**
     * Disposes any pending timer before starting a new one, so only the latest countdown can fire.
     * For example, a key press 7 s after showing moves the close from 10 s to 17 s.
     */
    fun resetAutoDismissTimer() {
        viewById.animate().cancel()
        if (timerDisposable != null) {
            timerDisposable!!.dispose()
        }
        // The timer waits on the io scheduler and its result is observed on the main thread, where
        // dismiss runs only if the dialog is still showing.
        timerDisposable = Observable.timer(10, TimeUnit.SECONDS, HttpRequestRegistry.io())
            .observeOn(HttpRequestRegistry.mainThread())
            .subscribe({
                if (isShowing) {
                    dismiss()
                }
            }, {
                // errors of the auto-dismiss timer are ignored
            })
    }

    fun cancelAutoDismissTimer() {
        if (timerDisposable != null) {
            timerDisposable!!.dispose()
        }
    }

    companion object {
        fun create(context: Context, playerViewStateListener: KtvPlayerViewStateListener?): KtvMenuDialog {
            return KtvMenuDialog(context, playerViewStateListener)
        }
    }
}
