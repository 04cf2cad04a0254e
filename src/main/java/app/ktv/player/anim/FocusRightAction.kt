/*
 * Lays out the player when the left panel is visible. It slides the right panel to the right by
 * its shown width, then shrinks the shared anim view by two left-panel widths and translates it up
 * by half the height it loses. A stored ValueAnimator drives the size through
 * FocusGroupSizeUpdater and is cancelled at the start of each new resize. A task posted for after
 * the 400 ms animations sets the lyric text size to match.
 */
package app.ktv.player.anim

import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView
import app.ktv.AccompanimentMapper
import app.ktv.player.playback.state.PlayerViewProvider
import app.ui.anim.ResourceUtils

/**
 * 场景：左侧显示
 */
class FocusRightAction : FocusHandler {

    var animator: ValueAnimator? = null

    override fun canApplyFocus(
        left: View,
        down: View,
        right: KtvPlayerRightView,
        center: PlayerViewProvider,
    ) = AccompanimentMapper.isVisible(left)

    override fun applyFocus(
        left: View,
        down: View,
        right: KtvPlayerRightView,
        ktvPlayerStateListener: PlayerViewProvider,
    ) {
        XLog.i("executeRight2")
        // Nothing moves unless the right panel reports that it is shown.
        if (!right.isShowView()) {
            XLog.i("executeRight3")
            return;
        }
        val leftWidth = left.width
        //更新动画视图
        val animView = ktvPlayerStateListener.requestAnimView()
        val lp = animView.layoutParams as FrameLayout.LayoutParams
        lp.gravity = Gravity.CENTER_VERTICAL;
        animView.layoutParams = lp
        XLog.i("executeRight4")
        //右侧视图动画处理
        right.animate().setListener(FocusRightEndListener(right)).translationX(right.needShowWidth().toFloat())
            .setDuration(400).start()

        val playerBgWidth = ResourceUtils.getDimensionPixelOffset(1920)
        val playerBgHeight = ResourceUtils.getDimensionPixelOffset(1080)
        val playerBgCurrentLeft = animView.width
        val playerBgCurrentTop = animView.height

        animator?.cancel()
        // For example, a base width of 1920 and a left width of 360 give (1920−720)/1920 = 0.625.
        val scale = (playerBgWidth - leftWidth - leftWidth) / playerBgWidth.toFloat()
        // With a base height of 1080 and a scale of 0.625, this gives −(1080−675)/2 = −202.5 px.
        animView.animate().setDuration(400).translationY(-(playerBgHeight - scale * playerBgHeight) / 2).start()

        // The animation starts from the view's current width as a fraction of the base, so an
        // interrupted resize carries on without a jump.
        animator = ValueAnimator.ofFloat(playerBgCurrentLeft / playerBgWidth.toFloat(), scale)
            .setDuration(400)
        animator!!.addUpdateListener(
            FocusGroupSizeUpdater(
                group = animView,
                playerBgWidth = playerBgWidth,
                playerBgHeight = playerBgHeight,
            )
        )
        animView.postDelayed(FocusLyricTextSizeTask(animView, scale), 400)
        animator!!.start()
    }
}
