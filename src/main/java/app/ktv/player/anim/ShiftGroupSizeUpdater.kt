/*
 * Resizes a ViewGroup on every ValueAnimator frame, setting its layout width and height to the
 * base size times the animated fraction, which keeps the base aspect ratio.
 */
package app.ktv.player.anim

import android.animation.ValueAnimator
import android.view.ViewGroup

/**
 * 控制animView的宽高变化
 */
internal class ShiftGroupSizeUpdater(
    private val group: ViewGroup,
    private val playerBgWidth: Int,
    private val playerBgHeight: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Float
        val lp = group.layoutParams
        // With a base of 1920×1080, a value of 0.75 gives 1440×810, with fractions truncated.
        lp.width = (playerBgWidth * animatedValue).toInt()
        lp.height = (playerBgHeight * animatedValue).toInt()
        group.layoutParams = lp
    }
}
