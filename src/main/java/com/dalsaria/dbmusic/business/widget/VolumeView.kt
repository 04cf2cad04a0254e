/*
 * Draws a circular volume dial with 31 dots on a 270-degree arc, a knob on a smaller circle at the
 * current progress angle, a dB label in the centre and, while focused, up and down arrow images.
 * Progress runs from 0 to 30, and 15 shows as +0dB. increase and decrease push the current
 * progress into throttled subjects, whose subscribers run a short ValueAnimator that moves
 * progress and knob angle by 3 and then reports through updateListener. setCurrentProgress jumps
 * without animating. Dot, arrow and background positions are set only in onSizeChanged, so that
 * must run before onDraw.
 */
package com.dalsaria.dbmusic.business.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.cache2.HttpRequestRegistry
import app.ui.anim.FontManager
import app.ui.anim.ResourceUtils
import com.dalsaria.dbmusic.business.ui.R
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * A null defStyleAttr is passed to View as 0.
 */
@SuppressLint("CheckResult") class VolumeView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int? = 0
) : View(context, attrs, defStyleAttr ?: 0) {
    /**
     * 30 steps of 9 degrees span 270 degrees, so progress 0 sits at -225 degrees and progress 30
     * at 45 degrees.
     */
    companion object {
        const val progressStep = 3
        const val angleStep = 9
        const val maxProgress = 30
        const val minProgress = 0
        const val startAngle = -225.0
        const val animDuration = 100L

        /**
         * Integer division drops the remainder first, so progress 25 gives 25 / 10 * 3 = 6.
         */
        fun toVolumeLevel(progress: Int) = progress / 10 * 3
        /**
         * volumeLevel 6 gives 6 / 3 * 10 = 20.
         */
        fun toProgress(volumeLevel: Int) = volumeLevel / 3 * 10
    }

    private var centerX = 0f
    private var centerY = 0f
    /**
     * These radii are fixed pixel sizes converted from dp and do not depend on the view's measured
     * size.
     */
    private var outerPointsRadius = ResourceUtils.dpToPx(180f).toFloat()
    private var innerPointRadius = ResourceUtils.dpToPx(100f).toFloat()
    private var innerPointSelfRadius = ResourceUtils.dpToPx(9f).toFloat()
    private lateinit var lightPaint: Paint
    private lateinit var whitePaint: Paint
    private lateinit var grayPaint: Paint
    private lateinit var deepGrayPaint: Paint
    private lateinit var darkPaint: Paint
    private lateinit var textPaint: TextPaint
    /**
     * Starts at 15, the middle of the range, which the label shows as +0dB.
     */
    private var curProgress = 15
    private var currentAngle = 0f
    private lateinit var curText: String
    /**
     * Baseline offset that vertically centres the label on centerY, since drawText takes a
     * baseline y and not a centre.
     */
    private var textFixDistance: Float = 0.toFloat()

    private lateinit var bitmapRectF: RectF
    private lateinit var bgBitmap: Bitmap
    private lateinit var upBitmap: Bitmap
    private lateinit var downBitmap: Bitmap
    private lateinit var upRectF: RectF
    private lateinit var downRectF: RectF
    /**
     * Holds 31 dots as x,y pairs, so dot i has its x at index 2 * i and its y at index 2 * i + 1.
     */
    private val points = FloatArray(62)
    /**
     * True from animation start until onAnimationEnd, and it blocks both new animations and new
     * increase or decrease requests.
     */
    var isRunning = false
    private var animator: ValueAnimator? = null
    private val interpolator = AccelerateDecelerateInterpolator()
    var updateListener: ((Int) -> Unit)? = null
    private val volumeIncreaseSubject = PublishSubject.create<Float>()
    private val volumeDecreaseSubject = PublishSubject.create<Float>()


    init {
        initView()
        // throttleFirst lets through only the first value in each 100 ms window, which matches the
        // animation length.
        volumeIncreaseSubject.throttleFirst(animDuration, TimeUnit.MILLISECONDS)
            .observeOn(HttpRequestRegistry.getPlaylistCache())
            .subscribe {
                animVolume2(it, it + progressStep)
            }
        volumeDecreaseSubject.throttleFirst(animDuration, TimeUnit.MILLISECONDS)
            .observeOn(HttpRequestRegistry.getPlaylistCache())
            .subscribe {
                animVolume2(it, it - progressStep)
            }
    }

    /**
     * Animates progress from start to end and recomputes the knob angle on every frame. The
     * isRunning guard drops a request while another animation is running.
     */
    private fun animVolume2(start: Float, end: Float) {
        if (isRunning) return
        animator = ValueAnimator.ofFloat(start, end)
                .setDuration(animDuration)
        animator?.addUpdateListener {
            currentAngle = progressToAngle((it.animatedValue as Float))
            // Truncates the animated float, so a frame value of 16.7 shows as progress 16.
            curProgress = (it.animatedValue as Float).toInt()
            invalidate()
        }
        animator?.interpolator = interpolator
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {

                // The listener receives curProgress as the last frame left it, before the snap to
                // end below.
                if (end > start) {
                    updateListener?.invoke(curProgress)
                } else {
                    updateListener?.invoke(curProgress)
                }
                // Snaps to the exact target so the final state does not depend on the last frame
                // value.
                curProgress = end.toInt()
                currentAngle = progressToAngle(end)
                invalidate()

                isRunning = false
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        // Set before start so that a call arriving while this animation runs is rejected.
        isRunning = true
        animator?.start()
    }


    /**
     * Converts degrees to a point around the centre. Canvas y grows downward, so larger angles
     * move clockwise on screen.
     */
    private fun getPointByAngle(radius: Double, angle: Double): FloatArray {
        val radian = Math.toRadians(angle)
        return floatArrayOf((centerX + radius * cos(radian)).toFloat(),
            (centerY + radius * sin(radian)).toFloat())
    }


    private fun initView() {
        val strokeWidth = ResourceUtils.dpToPx(10f).toFloat()
        lightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        lightPaint.style = Paint.Style.FILL
        lightPaint.strokeWidth = strokeWidth
        lightPaint.color = Color.parseColor("#FFFEE131")

        whitePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        whitePaint.style = Paint.Style.FILL
        lightPaint.strokeWidth = strokeWidth
        whitePaint.color = Color.parseColor("#FFFFFFFF")

        grayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        grayPaint.style = Paint.Style.FILL
        grayPaint.strokeWidth = strokeWidth
        grayPaint.color = Color.parseColor("#1AFFFFFF")

        deepGrayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        deepGrayPaint.style = Paint.Style.FILL
        deepGrayPaint.strokeWidth = strokeWidth
        deepGrayPaint.color = Color.parseColor("#33333333")

        darkPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        darkPaint.style = Paint.Style.STROKE
        darkPaint.strokeWidth = ResourceUtils.dpToPx(4f).toFloat()
        darkPaint.color = Color.parseColor("#FF333333")

        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.typeface = FontManager.getBoldFont(context)
        textPaint.color = Color.parseColor("#FF333333")
        textPaint.textSize = 30f
        textPaint.textAlign = Paint.Align.CENTER
        val fontMetrics = textPaint.getFontMetrics()
        // Half the line height minus the descent below the baseline gives the shift from the
        // centre to the baseline.
        textFixDistance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom

        bgBitmap = BitmapFactory.decodeResource(resources, R.drawable.img_mixer_bg)
        upBitmap = BitmapFactory.decodeResource(resources, R.drawable.img_mixer_up)
        downBitmap = BitmapFactory.decodeResource(resources, R.drawable.img_mixer_down)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(bgBitmap, null, bitmapRectF, whitePaint)
        for (i in 0 until points.size step 2) {
            val f1 = points[i]
            val f2 = points[i + 1]
            // i is an array index, so the dot index is i / 2. A dot is lit when its index is at
            // most curProgress, so progress 15 lights dots 0 to 15.
            val paint: Paint = if (curProgress * 2 >= i) {
                if (focused) lightPaint else whitePaint
            } else {
                grayPaint
            }
            canvas.drawCircle(f1, f2, 5F, paint)
        }

        val pointByAngle = getPointByAngle(innerPointRadius.toDouble(), currentAngle.toDouble())
        canvas.drawCircle(pointByAngle[0], pointByAngle[1], innerPointSelfRadius, if (focused) lightPaint else deepGrayPaint)
        if (focused) canvas.drawCircle(pointByAngle[0], pointByAngle[1], innerPointSelfRadius, darkPaint)
        if (focused) {
            canvas.drawBitmap(upBitmap, null, upRectF, whitePaint)
            canvas.drawBitmap(downBitmap, null, downRectF, whitePaint)
        }

        // Shows the offset from 15, so progress 20 gives "+5dB" and progress 10 gives "-5dB".
        curText = if (curProgress >= 15) {
            String.format("+%sdB", curProgress - 15)
        } else {
            String.format("-%sdB", 15 - curProgress)
        }
        // Dims the label while unfocused.
        textPaint.color = Color.parseColor(if (focused) "#FF333333" else "#33333333")
        canvas.drawText(curText, centerX, centerY + textFixDistance, textPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        centerX = w * 0.5f
        centerY = h * 0.5f
        bitmapRectF = RectF(0F, 0F, w.toFloat(), h.toFloat())
        // The arrow rects are 20 by 10 raw pixels, placed 30 to 40 pixels above and below the
        // centre.
        upRectF = RectF(centerX - 10, centerY - 40, centerX + 10, centerY - 30)
        downRectF = RectF(centerX - 10, centerY + 30, centerX + 10, centerY + 40)

        var angle: Double
        var pointByAngle: FloatArray
        // Dot positions depend on centerX and centerY, so they are rebuilt whenever the size
        // changes.
        for (i in maxProgress downTo minProgress) {
            angle = startAngle + i * angleStep
            pointByAngle = getPointByAngle(outerPointsRadius.toDouble(), angle)
            points[2 * i] = pointByAngle[0]
            points[2 * i + 1] = pointByAngle[1]
        }
        // The knob angle also depends on the new centre at draw time, so it is refreshed along
        // with it.
        currentAngle = progressToAngle(curProgress.toFloat())
    }

    private fun progressToAngle(progress: Float) = (startAngle + (progress * angleStep)).toFloat()

    fun decrease() {
        if (curProgress > 0 && focused && !isRunning) {
            volumeDecreaseSubject.onNext(curProgress.toFloat())
        }
    }

    fun increase() {
        // Only the current value is checked against the bounds, and the target is not.
        if (curProgress < maxProgress && focused && !isRunning) {
            volumeIncreaseSubject.onNext(curProgress.toFloat())
        }
    }

    fun setCurrentProgress(progress: Int) {
        // Clamps into 0..30, so 40 becomes 30 and -5 becomes 0, with no animation and no listener
        // call.
        curProgress = max(min(progress, maxProgress), minProgress)
        currentAngle = (startAngle + (curProgress * angleStep)).toFloat()
        invalidate()
    }

    /**
     * Drives the highlight, the arrows and whether increase and decrease act, and its setter
     * redraws.
     */
    var focused: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Reports this flag instead of the view's own focus state.
     */
    override fun isFocused(): Boolean {
        return focused
    }

}
