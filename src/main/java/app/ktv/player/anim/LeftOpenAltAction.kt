/*
 * Opens the left panel when AccompanimentMapper reports the right view visible. It slides in the
 * down and left views the same way LeftOpenAction does, then shrinks the player view over 200 ms
 * with LeftOpenAltScaleListener. It changes no gravity and no lyric size. It resizes only when the
 * down view was hidden at the start.
 */
package app.ktv.player.anim

import android.animation.ValueAnimator
import android.view.View
import app.ktv.AccompanimentMapper
import app.ktv.player.playback.state.PlayerViewProvider
import app.ui.anim.ResourceUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView

class LeftOpenAltAction : FocusHandler {

    var currentAnimator: ValueAnimator? = null

    override fun canApplyFocus(leftView: View, downView: View, rightView: KtvPlayerRightView, centerView: PlayerViewProvider): Boolean {
        return AccompanimentMapper.isVisible(rightView) && leftView.visibility != View.VISIBLE
    }

    override fun applyFocus(leftView: View, downView: View, rightView: KtvPlayerRightView, ktvPlayerStateListener: PlayerViewProvider) {
        // Read before the down view is shown, because the slide-in below makes it visible and the
        // early return depends on the earlier state.
        val downWasVisible = AccompanimentMapper.isVisible(downView)
        if (!downWasVisible) {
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
        val hideW = leftView.width
        val animMaxRate: Int = ResourceUtils.getDimensionPixelOffset(1920)
        val viewH: Int = ResourceUtils.getDimensionPixelOffset(1080)
        val viewW = view.width
        // Cancelled even when the early return follows, so a running shrink stops and no new one
        // replaces it.
        currentAnimator?.cancel()
        if (downWasVisible) {
            return
        }
        // Animates from the current width ratio to (animMaxRate - 2 * hideW) / animMaxRate. With
        // 1000 and 150, it ends at 0.7.
        val yAnimator = ValueAnimator.ofFloat(viewW.toFloat() / animMaxRate, (animMaxRate - hideW - hideW).toFloat() / animMaxRate).apply {
            duration = 200
            addUpdateListener(LeftOpenAltScaleListener(view, animMaxRate, viewH))
        }
        currentAnimator = yAnimator
        yAnimator.start()
    }

}
