/*
 * Returns the player to full size when the left panel is visible and the right one is not. The
 * bottom and left panels slide out over 200 ms and are each passed to ViewHelper.setGone when they
 * finish. Meanwhile the shared anim view has its translations animated back to zero, its gravity
 * and margins reset, and its size grown to the full base. The stored ValueAnimator is cancelled
 * before a new one is built, and a posted task restores the unscaled lyric text size after the
 * resize.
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
 * 场景：左侧显示，右侧未显示
 */
internal class HideLeftNoRightAction : FocusHandler {

    var animator: ValueAnimator? = null

    /**
     * Applies only when AccompanimentMapper does not report the right panel as visible and the
     * left view is exactly VISIBLE.
     */
    override fun canApplyFocus(
        left: View,
        down: View,
        right: KtvPlayerRightView,
        center: PlayerViewProvider
    ) = !AccompanimentMapper.isVisible(right) && left.visibility == View.VISIBLE

    override fun applyFocus(
        left: View,
        down: View,
        right: KtvPlayerRightView,
        ktvPlayerStateListener: PlayerViewProvider
    ) {
        //下方视图消失动画处理
        if (AccompanimentMapper.isVisible(down)) {
            val height = down.height
            // The panel slides down by exactly its own height, so it ends fully below its laid-out
            // position.
            down.animate().setDuration(200).translationY(height.toFloat())
                .setListener(HideNoRightDownEndListener(down)).start()
        }

        //左侧视图消失动画处理
        val leftWidth = left.width
        //更新动画视图
        val animView = ktvPlayerStateListener.requestAnimView()
        val lp = animView.layoutParams as FrameLayout.LayoutParams
        val leftMargin = lp.leftMargin
        if (AccompanimentMapper.isVisible(left)) {
            XLog.i("HideLeftAndNoRightDispatchAnimEvent------->leftMargin=$leftMargin======:-leftWidth.toFloat()${-leftWidth.toFloat()}")
            // The panel slides left by its own width, so it ends fully past its left edge.
            left.animate().setDuration(200).translationX(-leftWidth.toFloat())
                .setListener(HideNoRightLeftEndListener(left)).start()
        }
        //更新layoutParams
        animView.animate().setDuration(400).translationY(0f).translationX(0f).start()
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.setMargins(0, 0, 0, 0)
        animView.layoutParams = lp
        // Setting x goes through translationX (x minus the view's left), so the view is offset by
        // the left panel's width.
        animView.x = leftWidth.toFloat()
        animView.y = 0f

        val playerBgWidth = ResourceUtils.getDimensionPixelOffset(1920)
        val playerBgHeight = ResourceUtils.getDimensionPixelOffset(1080)
        val playerBgCurrentLeft = animView.width
        val playerBgCurrentTop = animView.height
        animator?.cancel()
        // The animation runs from the current width fraction up to 1, so a shrunk view grows from
        // where it is, for example from 0.625 back to full size.
        animator = ValueAnimator.ofFloat(playerBgCurrentLeft / playerBgWidth.toFloat(), 1F)
            .setDuration(200)
        animator!!.addUpdateListener(
            //控制animView的宽高变化
            ShowGroupSizeUpdater(animView, playerBgWidth, playerBgHeight)
        )
        // The 200 ms delay matches the resize, so the text returns to full size together with the
        // view.
        animView.postDelayed(LeftLyricTextSizeTask(animView), 200)
        animator!!.start()

    }

}
