/*
 * Opens the left panel when AccompanimentMapper does not report the right view visible. It slides
 * the down and left views in over 200 ms and centers the player view horizontally. It then shrinks
 * that view with LeftOpenScaleListener, and LeftOpenTextRunnable resizes the lyrics once the 200
 * ms have passed. The last animator is kept so that the next call cancels it first.
 */
package app.ktv.player.anim

import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.ktv.AccompanimentMapper
import app.ktv.player.playback.state.PlayerViewProvider
import app.ui.anim.ResourceUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView

class LeftOpenAction : FocusHandler {

    /**
     * Holds the latest shrink animator so the next applyFocus can cancel it before starting
     * another, which stops two animators writing the same layout params.
     */
    var currentAnimator: ValueAnimator? = null

    override fun canApplyFocus(leftView: View, downView: View, rightView: KtvPlayerRightView, centerView: PlayerViewProvider): Boolean {
        // Applies only while the right view is not reported visible and the left view is not
        // VISIBLE. LeftOpenAltAction takes the case where the right view is visible.
        return !AccompanimentMapper.isVisible(rightView) && leftView.visibility != View.VISIBLE
    }

    override fun applyFocus(leftView: View, downView: View, rightView: KtvPlayerRightView, ktvPlayerStateListener: PlayerViewProvider) {
        if (!AccompanimentMapper.isVisible(downView)) {
            // Starting one full height below its resting place and animating translationY to 0
            // slides the down view up into place.
            downView.translationY = downView.height.toFloat()
            ViewHelper.setVisible(downView)
            downView.animate().setDuration(200).translationY(0F).setListener(null).start()
        }
        if (!AccompanimentMapper.isVisible(leftView)) {
            leftView.translationX = -leftView.width.toFloat()
            ViewHelper.setVisible(leftView)
            leftView.animate().setDuration(200).translationX(0F).setListener(null).start()
        }
        val view = ktvPlayerStateListener.requestAnimView()
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        view.layoutParams = layoutParams
        var hideW = leftView.width
        val animMaxRate: Int = ResourceUtils.getDimensionPixelOffset(1920)
        val viewH: Int = ResourceUtils.getDimensionPixelOffset(1080)
        val viewW = view.width
        val viewHeight = view.height
        currentAnimator?.cancel()
        // Skips the resize, and the delayed text change, when the view width already equals
        // animMaxRate minus the left width.
        if (animMaxRate - hideW != viewW) {
            // The target ratio leaves room for twice the left width. With animMaxRate 1000 and
            // hideW 200, scale2 is 600 / 1000 = 0.6, so a view 1000 wide animates from 1.0 to 0.6.
            val scale2 = (animMaxRate - hideW - hideW).toFloat() / animMaxRate
            val yAnimator = ValueAnimator.ofFloat(viewW.toFloat() / animMaxRate, scale2).apply {
                duration = 200
                addUpdateListener(LeftOpenScaleListener(view, animMaxRate, viewH))
            }
            currentAnimator = yAnimator
            // Posted with the same 200 ms as the animation, so the lyric size follows the final
            // ratio scale2.
            view.postDelayed(LeftOpenTextRunnable(scale2, view), 200)
            currentAnimator?.start()
        }
    }

}
