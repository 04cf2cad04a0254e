/*
 * Draws a QR code frame as its background and, while the animation is enabled and the view is
 * visible, sweeps a scanner bar downward over it in a loop. The scanner view is created on the
 * first attach. enableScanAnim stores the wanted state and starts or stops the animation. The
 * attach and visibility callbacks apply that state again. isAnimStarted stops a running animation
 * from being restarted, and stopQrAnim clears it while hiding the scanner.
 */
package com.dalsaria.dbmusic.business.widget.business

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import app.ui.anim.ResourceUtils
import com.dalsaria.dbmusic.business.ui.R
import com.dalsaria.dbmusic.business.widget.base.DBImageView

class ScanQRFrameLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleInt: Int? = 0
) :
    FrameLayout(context, attributeSet, defStyleInt ?: 0) {

    private var mScanner: DBImageView? = null
    var translateAnimation: TranslateAnimation? = null
    /**
     * Holds the wanted state rather than the running state, and is read again on attach and on
     * visibility changes so the animation can resume.
     */
    private var enableScanAnim = false
    private var isAnimStarted = false //防止多次调用startAnim

    private fun addScanner() {
        mScanner = DBImageView(context)
        val layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelOffset(40))
        // ABSOLUTE Y values in the animation are offsets from this laid-out position, so the sweep
        // adds to this top margin.
        layoutParams.topMargin =
            ResourceUtils.getDimensionPixelOffset(80)
        mScanner!!.layoutParams=layoutParams
        mScanner!!.setBackgroundResource(R.drawable.login_qr_code_scanner)
        addView(mScanner)
    }


    private fun createScanAnim(): TranslateAnimation {
        val scannerEndY =
            ResourceUtils.getDimensionPixelOffset(450)
        val translateAnimationH = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.ABSOLUTE, ResourceUtils.getDimensionPixelOffset(80).toFloat(),
            TranslateAnimation.ABSOLUTE, scannerEndY.toFloat()
        )
        translateAnimationH.duration = 5000
        translateAnimationH.repeatMode = Animation.INFINITE
        // With a linear interpolator and repeatCount at Int.MAX_VALUE, the bar moves at constant
        // speed over each 5000 ms cycle for as long as it runs.
        translateAnimationH.repeatCount = Int.MAX_VALUE
        translateAnimationH.interpolator = LinearInterpolator()
        return translateAnimationH
    }


    /*
    开启扫二维码动画
     */
    private fun startQrAnim() {
        // Returns early before the first attach because mScanner is still null. The flag set by
        // enableScanAnim lets onAttachedToWindow start the animation later.
        if (isAnimStarted || mScanner == null) {
            return
        }
        isAnimStarted = true
        // Built once and reused on every restart.
        if (translateAnimation == null) {
            translateAnimation = createScanAnim()
        }
        mScanner?.visibility = View.VISIBLE
        mScanner?.startAnimation(translateAnimation)
    }

    private fun stopQrAnim() {
        isAnimStarted = false //不再是anim状态
        mScanner?.visibility = View.GONE
        mScanner?.clearAnimation()
    }


    fun enableScanAnim(enable: Boolean) {
        enableScanAnim = enable
        if (enable) {
            startQrAnim()
        } else {
            stopQrAnim()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setBackgroundResource(R.drawable.icon_img_qrcode)
        // The null check stops a repeated attach from adding a second scanner bar.
        if (mScanner == null) {
            addScanner()
        }
        if (enableScanAnim) {
            startQrAnim()
        }
    }


    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Any state other than VISIBLE, or a disabled flag, stops the animation and hides the
        // scanner.
        if (visibility == VISIBLE && enableScanAnim) {
            startQrAnim()
        } else {
            stopQrAnim()
        }
    }


}
