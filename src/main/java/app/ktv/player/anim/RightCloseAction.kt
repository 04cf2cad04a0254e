/*
 * Closes the right panel while AccompanimentMapper does not report the left view visible. The
 * right view slides out over 400 ms and RightCloseEndListener hides it at the end. Meanwhile
 * RightCloseScaleListener grows the player view back to ratio 1 and moves the lyric margin. After
 * 400 ms, RightCloseTextRunnable applies fixed video and lyric sizes.
 */
package app.ktv.player.anim

import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.ktv.AccompanimentMapper
import app.ktv.player.playback.state.PlayerViewProvider
import app.ui.anim.ResourceUtils
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvLyricView
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerBusinessView
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView

class RightCloseAction : FocusHandler {

    var currentAnimator: ValueAnimator? = null

    override fun canApplyFocus(leftView: View, downView: View, rightView: KtvPlayerRightView, centerView: PlayerViewProvider): Boolean {
        return !AccompanimentMapper.isVisible(leftView)
    }

    override fun applyFocus(leftView: View, downView: View, rightView: KtvPlayerRightView, ktvPlayerStateListener: PlayerViewProvider) {
        // When the right view reports it is not shown, nothing starts: no slide, resize or text
        // reset.
        if (!rightView.isShowView()) {
            return
        }
        val view = ktvPlayerStateListener.requestAnimView()
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        // Set before the grow starts, so the view stays vertically centered while its height
        // changes.
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        view.layoutParams = layoutParams
        // Translating by needShowWidth pushes the right view to the right. The listener sets it
        // GONE when the slide ends.
        rightView.animate()?.setListener(RightCloseEndListener(rightView))
            ?.translationX(rightView.needShowWidth().toFloat())?.setDuration(400)!!.start()
        // 放大视频, 修复中间歌词位置
        val animMaxRate: Int = ResourceUtils.getDimensionPixelOffset(1920)
        val viewH: Int = ResourceUtils.getDimensionPixelOffset(1080)
        val viewW = view.width
        val viewHeight = view.height
        currentAnimator?.cancel()
        // Grows from the current width ratio to 1. A view 800 wide with animMaxRate 1000 animates
        // from 0.8 to 1.0.
        val yAnimator = ValueAnimator.ofFloat(viewW.toFloat() / animMaxRate, 1F).apply {
            duration = 400
            var lyricView: KtvLyricView? = null
            // Only views that are not KtvPlayerBusinessView pass their lyrics to the listener, so
            // only those get the margin change.
            if (view !is KtvPlayerBusinessView) {
                lyricView = view.findViewById(R.id.lyricview)
            }
            addUpdateListener(RightCloseScaleListener(lyricView, view, animMaxRate, viewH))
        }
        yAnimator.start()
        currentAnimator = yAnimator
        // Timed to the 400 ms duration so the final sizes land after the grow ends.
        view.postDelayed(RightCloseTextRunnable(view, animMaxRate, viewH), 400)
    }

}
