/*
 * Shows a play guide over a mask image with a countdown that closes it after about five seconds,
 * or at once on a key press. show loads the image for guideText, moves focus to the text view and
 * starts the countdown. dismiss disposes the countdown if it is still running.
 */
package com.dalsaria.dbmusic.ktv.ui.player.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import app.ktv.helper.ViewHelper2
import app.cache2.HttpRequestRegistry
import app.ui.anim.KeyEvents
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseDialog
import com.dalsaria.dbmusic.ktv.databinding.DialogKtvPlayGuideBinding
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class KtvPlayGuideDialog(context: Context) : BaseDialog(context) {

    var guideText: String? = null
    lateinit var mBinding: DialogKtvPlayGuideBinding
    var timerDisposable: Disposable? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // layout自定义inflate
        mBinding = DialogKtvPlayGuideBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupListeners()
    }

    private fun setupListeners() {
        // The listener consumes every key event, and only a key-down closes the dialog.
        mBinding.dialogKtvPlayGuideTv.setOnKeyListener { v, _, event ->
            if (KeyEvents.isKeyDown(event)) {
                this@KtvPlayGuideDialog.dismiss()
            }
            true
        }
        mBinding.dialogKtvPlayGuideTv.setMedium()
    }

    override fun dismiss() {
        super.dismiss()

        if (timerDisposable?.isDisposed == false) {
            timerDisposable?.dispose()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun show() {
        super.show()
        // A null guideText is passed on as an empty string.
        ViewHelper2.loadMaskImage(guideText ?: "", mBinding.dialogKtvPlayGuideBg)

        ViewHelper.requestFocusDeep(mBinding.dialogKtvPlayGuideTv)


        // Six ticks, 0 through 5, display 5s down to 0s. Completion after the last tick, or any
        // error, dismisses the dialog.
        timerDisposable = Observable.interval(0,1,TimeUnit.SECONDS)
            .take(6)
            .subscribeOn(HttpRequestRegistry.io())
            .observeOn(HttpRequestRegistry.mainThread())
            .subscribe({tick: Long ->
                mBinding.dialogKtvPlayGuideTv.text = "点按任意键跳过引导（" + (5 - tick) + "s）"
            },{
                this@KtvPlayGuideDialog.dismiss()
            }){
                this@KtvPlayGuideDialog.dismiss()
            }
    }
}
