/*
 * These functions build ObjectAnimators for a view's alpha, translationX and translationY but
 * never start them, so callers must call start(). The four slide functions record the current
 * translationY as a baseline and move the view by height times fraction, either away from or
 * towards that baseline. When an animation ends they set translationY back to the baseline and
 * remove their listener.
 */
package ktv.rank.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Interpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

const val DEFAULT_DURATION = 300L
/**
 * fadeAlpha, translateX and translateY all share this one interpolator instance.
 */
val INTERPOLATOR = FastOutSlowInInterpolator()

fun View.fadeAlpha(
    from: Float,
    to: Float,
    duration: Long = DEFAULT_DURATION
): ObjectAnimator = ObjectAnimator.ofFloat(
    this,
    "alpha",
    from,
    to
).apply {
    setDuration(duration)
    interpolator = INTERPOLATOR
}

fun View.translateX(
    from: Float,
    to: Float,
    duration: Long = DEFAULT_DURATION
): ObjectAnimator = ObjectAnimator.ofFloat(
    this,
    "translationX",
    from,
    to
).apply {
    setDuration(duration)
    interpolator = INTERPOLATOR
}

fun View.translateY(
    from: Float,
    to: Float,
    duration: Long = DEFAULT_DURATION
): ObjectAnimator = ObjectAnimator.ofFloat(
    this, "translationY", from, to
).apply {
    setDuration(duration)
    interpolator = INTERPOLATOR
}

fun View.slideOutUp(
    fraction: Float = 0.5f,
    duration: Long = DEFAULT_DURATION,
    interpolator: Interpolator = FastOutSlowInInterpolator()
): ObjectAnimator {
    // The baseline is recorded when the animator is built, not when it starts, so any translation
    // change made in between is undone when the animation ends.
    val startY = translationY

    // Restores the original translation once the animation has finished
    val listener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(
            animation: Animator
        ) {
            // This runs on cancel as well as on a normal end, so a slide-out finishes with the
            // view back at startY instead of left offset.
            translationY = startY
            animation?.removeListener(this)
        }
    }

    // With height 200, fraction 0.5 and startY 0, this animates from 0 to -100, moving the view
    // up.
    return ObjectAnimator.ofFloat(
        this, "translationY", startY,
        startY - height * fraction
    ).apply {
        setDuration(duration)
        setInterpolator(interpolator)
        addListener(listener)
    }
}

fun View.slideOutDown(
    fraction: Float = 0.5f,
    duration: Long = DEFAULT_DURATION,
    interpolator: Interpolator = FastOutSlowInInterpolator()
): ObjectAnimator {
    val startY = translationY

    val listener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(
            animation: Animator
        ) {
            translationY = startY
            animation?.removeListener(this)
        }
    }

    // With the same numbers, this animates from 0 to 100, moving the view down.
    return ObjectAnimator.ofFloat(
        this, "translationY", startY,
        startY + height * fraction
    ).apply {
        setDuration(duration)
        setInterpolator(interpolator)
        addListener(listener)
    }
}

fun View.slideInUp(
    fraction: Float = 0.5f,
    duration: Long = DEFAULT_DURATION,
    interpolator: Interpolator = FastOutSlowInInterpolator()
): ObjectAnimator {
    val startY = translationY

    val listener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(
            animation: Animator
        ) {
            // The end value already equals startY, so this line only changes anything when the
            // animation is cancelled partway.
            translationY = startY
            animation?.removeListener(this)
        }
    }

    // The animation starts height times fraction above startY and ends at startY; with height 200
    // and fraction 0.5, it runs from -100 to 0.
    return ObjectAnimator.ofFloat(
        this, "translationY",
        startY - height * fraction, startY
    ).apply {
        setDuration(duration)
        setInterpolator(interpolator)
        addListener(listener)
    }
}

fun View.slideInDown(
    fraction: Float = 0.5f,
    duration: Long = DEFAULT_DURATION,
    interpolator: Interpolator = FastOutSlowInInterpolator()
): ObjectAnimator {
    val startY = translationY

    val listener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(
            animation: Animator
        ) {
            translationY = startY
            animation?.removeListener(this)
        }
    }

    // The animation starts below startY and ends at it; with height 200 and fraction 0.5, it runs
    // from 100 to 0.
    return ObjectAnimator.ofFloat(
        this, "translationY",
        startY + height * fraction, startY
    ).apply {
        setDuration(duration)
        setInterpolator(interpolator)
        addListener(listener)
    }
}
