/*
 * Draws a row of up to five dots that count down the seconds before the lyrics begin.
 * observerCounting turns the playback position into curStep, and onDraw paints that many circles
 * spaced pointStep apart. resetLightPaint reloads the lyric colour from stored settings.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.menuview.MenuPlayViewPresenter
import com.dalsaria.dbmusic.ktv.R
import app.core.AppCore
import app.ui.anim.ResourceUtils

/**
 * @description 歌词开始前的倒计时圆点
 */
class KtvLyricCountView : View {
    /**
     * Number of dots drawn, kept between 0 and pointCount by observerCounting.
     */
    var curStep: Int = 0
    var mWidth: Int = 0
    var mHeight: Int = 0
    var lightPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ResourceUtils.getColorSafe(MenuPlayViewPresenter.getLyricColor(AppCore.getInstance()
                .storage
                .ktvTextColor))
    }
    var grayPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = resources.getColor(R.color.color_FFFFFF_a38)
    }

    // 点间距
    private val pointStep: Int = ResourceUtils.getDimensionPixelOffset(50)
    private val pointCount: Int = 5
    private val pointSize: Float = ResourceUtils.getDimensionPixelOffset(18).toFloat()
    /**
     * Stays -1 until set; any value of 0 or less disables counting, so curStep keeps its last
     * value.
     */
    var lyricBeginTime = -1

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun hideView() {
        ViewHelper.setGone(this)
    }

    fun observerCounting(playTime: Long, duration: Long) {
        // Example: lyricBeginTime 3500 with playTime 1000 gives 2500 / 1000 = 2 dots, and
        // lyricBeginTime 8000 with playTime 0 gives 8, capped to 5.
        if(lyricBeginTime > 0 && duration != 0L) {
            curStep = if(playTime < lyricBeginTime) {
                ((lyricBeginTime - playTime) / 1000).toInt().coerceAtMost(pointCount).coerceAtLeast(0)
            } else {
                0
            }
            invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops any ViewCompat property animation still running on this view once it leaves the
        // window.
        ViewCompat.animate(this).cancel()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        repeat(curStep) {
            // Dot number it spans x from pointStep*it to pointStep*it + pointSize, so five dots
            // need 4*pointStep + pointSize of width.
            canvas?.drawOval(RectF(0f + pointStep * it, 0f, pointSize + pointStep * it, pointSize),
                    if(curStep >= pointCount) {
                        grayPaint
                    } else {
                        lightPaint
                    })
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
    }

    /**
     * 当前歌词 文字颜色变化
     */
    fun resetLightPaint() {
        lightPaint.color = ResourceUtils.getColorSafe(MenuPlayViewPresenter.getLyricColor(AppCore.getInstance()
                .storage
                .ktvTextColor))
        invalidate()
    }

    fun showView() {
        ViewHelper.setVisible(this)
    }
}
