/*
 * Per-frame resize used by LeftOpenAction. It multiplies the animator value by designWidth and
 * designHeight, truncates to Int and reassigns layoutParams so the view lays out again. A ratio of
 * 0.5 with designHeight 800 gives height 400.
 */
package app.ktv.player.anim

import android.animation.ValueAnimator
import android.view.ViewGroup

class LeftOpenScaleListener(
    private val group: ViewGroup,
    private val designWidth: Int,
    private val designHeight: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val rate = animation.animatedValue as Float
        val layoutParams = group.layoutParams
        layoutParams.width = (rate * designWidth).toInt()
        layoutParams.height = (rate * designHeight).toInt()
        group.layoutParams = layoutParams
    }
}
