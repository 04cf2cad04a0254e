/*
 * Lays out the player when both side panels are visible. The bottom and left panels slide out over
 * 200 ms and are passed to ViewHelper.setGone when they finish. The shared anim view gets a left
 * margin of half the left width, is moved back to zero vertical translation, and shrinks to leave
 * room for the right panel's shown width. A stored ValueAnimator drives the size through
 * ShiftGroupSizeUpdater and is cancelled on each new call. A task posted for 400 ms later scales
 * the lyric text.
 */
package app.ktv.player.anim

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView
import app.ktv.AccompanimentMapper
import app.ktv.player.playback.state.PlayerViewProvider
import app.ui.anim.ResourceUtils

/**
 * 场景：左侧与右侧均显示
 */
class ShiftRightAction : FocusHandler {

    var animator: ValueAnimator? = null

    /**
     * Applies only when AccompanimentMapper reports the right panel as visible and the left view
     * is exactly VISIBLE.
     */
    override fun canApplyFocus(
        left: View,
        down: View,
        right: KtvPlayerRightView,
        center: PlayerViewProvider,
    ) = AccompanimentMapper.isVisible(right) && left.visibility == View.VISIBLE

    override fun applyFocus(
        left: View,
        down: View,
        right: KtvPlayerRightView,
        ktvPlayerStateListener: PlayerViewProvider,
    ) {

        if (AccompanimentMapper.isVisible(down)) {
            val height = down.height
            down.animate().setDuration(200).translationY(height.toFloat())
                .setListener(ShiftRightDownEndListener(down)).start()
        }

        val leftWidth = left.width
        if (AccompanimentMapper.isVisible(left)) {
            left.animate().setDuration(200).translationX(-leftWidth.toFloat())
                .setListener(ShiftRightLeftEndListener(left)).start()
        }

        val animView = ktvPlayerStateListener.requestAnimView()
        val playerBgWidth = ResourceUtils.getDimensionPixelOffset(1920)
        val playerBgHeight = ResourceUtils.getDimensionPixelOffset(1080)
        val playerBgCurrentLeft = animView.width
        val playerBgCurrentTop = animView.height

        // Cancelling first stops an earlier resize from writing layout params at the same time as
        // the new one.
        animator?.cancel()

        val playerBgCurrentTranslationY = animView.translationY
        val playerBgEndTranslationY = 0f

        val lp = animView.layoutParams as FrameLayout.LayoutParams
        val leftMargin = lp.leftMargin
        // The margin is half the left width, for example 180 px when the left panel is 360 px
        // wide.
        lp.leftMargin = leftWidth / 2
        animView.layoutParams = lp
        animView.animate().setDuration(400).translationY(playerBgEndTranslationY).start()

        val translateX = right.needShowWidth()
        // For example, a base width of 1920 and a right panel needing 480 px give (1920−480)/1920
        // = 0.75.
        val scale = (playerBgWidth - translateX) / playerBgWidth.toFloat()

        animator = ValueAnimator.ofFloat(playerBgCurrentLeft / playerBgWidth.toFloat(), scale)
            .setDuration(200)
        animator!!.addUpdateListener(
            ShiftGroupSizeUpdater(
                group = animView,
                playerBgWidth = playerBgWidth,
                playerBgHeight = playerBgHeight,
            )
        )
        // The task is posted at 400 ms, which is after both the 200 ms resize and the 400 ms
        // translation.
        animView.postDelayed(ShiftRightLyricTask(animView, scale), 400)
        animator!!.start()
    }
}
