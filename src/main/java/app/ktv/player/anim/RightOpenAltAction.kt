package app.ktv.player.anim

import android.animation.ValueAnimator
import android.view.View
import app.ktv.AccompanimentMapper
import app.ktv.player.playback.state.PlayerViewProvider
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView

/**
 * Opens the right panel while the left panel is shown: the right panel slides in beside it and the
 * player view shrinks by the panel's width. RightViewAnimator takes the case where the left panel
 * is hidden.
 */
class RightOpenAltAction : FocusHandler {
    var animator: ValueAnimator? = null

    override fun canApplyFocus(
        left: View,
        down: View,
        right: KtvPlayerRightView,
        center: PlayerViewProvider,
    ): Boolean {
        return AccompanimentMapper.isShown(left)
    }

    override fun applyFocus(
        left: View,
        down: View,
        right: KtvPlayerRightView,
        ktvPlayerStateListener: PlayerViewProvider,
    ) {
        if (right.isShowView()) return

        val animView = ktvPlayerStateListener.requestAnimView()
        ViewHelper.setVisible(right)
        val chooseWidth = right.needShowWidth().toFloat()
        right.translationX = chooseWidth
        right.animate().setListener(RightViewAnimator.FocusOnEndListener(right))
            .translationX(0F).setDuration(400).start()

        val videoOriginalWidth = animView.width
        val videoOriginalHeight = animView.height
        animator?.cancel()
        if (videoOriginalWidth <= 0) return
        val scale = (videoOriginalWidth - chooseWidth) / videoOriginalWidth
        animator = ValueAnimator.ofFloat(1f, scale).apply {
            duration = 400
            addUpdateListener(
                RightViewAnimator.ScaleUpdateListener(null, animView, videoOriginalWidth, videoOriginalHeight)
            )
            start()
        }
    }
}
