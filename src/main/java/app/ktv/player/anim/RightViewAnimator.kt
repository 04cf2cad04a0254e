/*
 * Slides a right-hand panel in from off-screen and shrinks a central player view to fit the space
 * left beside it. Only when canApplyFocus allows it, applyFocus starts three things together: a
 * 400 ms slide of the panel that moves focus into it when it ends, a 400 ms ValueAnimator that
 * drives ScaleUpdateListener to resize the player view and the lyric margin, and a
 * VideoSizeRunnable posted for the same 400 ms. The original width and height are read once,
 * before any resizing, and every later size is derived from them. The animator field keeps the
 * resize animation so a new call can cancel the old one.
 */
package app.ktv.player.anim

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.constants.AnimatorListenerAdapter2
import app.ktv.AccompanimentMapper
import app.ktv.player.playback.state.PlayerViewProvider
import app.ui.anim.ResourceUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvLyricView
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerBusinessView
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView
import com.zenderex.dbmusic.ultimatetv.mv.RenderGLSurfaceView

/**
 * The slide and resize steps below apply only when canApplyFocus returned true and the panel is
 * not already shown.
 */
class RightViewAnimator : FocusHandler {
    /**
     * Holds the latest resize animation, so a later applyFocus cancels it before starting its own.
     */
    var animator: ValueAnimator? = null

    override fun canApplyFocus(
        left: View,
        down: View,
        right: KtvPlayerRightView,
        center: PlayerViewProvider,
    ): Boolean {
        // Focus may move here only while AccompanimentMapper reports the left view as not shown.
        return !AccompanimentMapper.isShown(left)
    }

    override fun applyFocus(
        left: View,
        down: View,
        right: KtvPlayerRightView,
        ktvPlayerStateListener: PlayerViewProvider,
    ) {
        // An already shown panel is left alone, so the slide and the resize never run twice on top
        // of each other.
        if (right.isShowView()) return

        val animView = ktvPlayerStateListener.requestAnimView()

        val layoutParams =
            animView.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        animView.layoutParams = layoutParams

        ViewHelper.setVisible(right)
        // The panel starts shifted right by its own needed width and slides to 0, so it enters
        // from outside its final place.
        val chooseWidth = right.needShowWidth().toFloat()
        right.translationX = chooseWidth
        right.animate().setListener(FocusOnEndListener(right))
            .translationX(0F).setDuration(400).start()

        // These sizes are read before the resize animator changes the layout params, so each scale
        // step is applied to the unscaled size.
        val videoOriginalWidth = animView.width
        val videoOriginalHeight = animView.height

        animator?.cancel()
        // The scale is the width left for the player after the panel takes its width, divided by
        // the pixel size of a 1920 dimension; e.g. width 1920, panel 600 and a 1920-pixel
        // reference give 1320 / 1920 = 0.6875.
        val size = videoOriginalWidth - chooseWidth
        val scale = size / ResourceUtils.getDimensionPixelOffset(1920)

        val isLiveView = animView is KtvPlayerBusinessView
        // Outside the business view, the lyric text is resized at once and the video surface keeps
        // its original size; the business view gets both updates later from VideoSizeRunnable.
        if (!isLiveView) {
            animView.findViewById<KtvLyricView?>(R.id.lyricview)?.setTextSize(
                ResourceUtils.getDimensionPixelOffset((90 * scale).toInt()).toFloat()
            )
            animView.findViewById<RenderGLSurfaceView>(R.id.glsv_mv)!!
                .updateVideoSize(videoOriginalWidth, videoOriginalHeight)
        }

        // The 400 ms delay matches the slide and resize durations, so the video and lyric size
        // update after the animation finishes.
        animView.postDelayed(
            VideoSizeRunnable(
                animView, scale, videoOriginalWidth, videoOriginalHeight
            ), 400
        )

        animator = ValueAnimator.ofFloat(1f, scale).apply {
            duration = 400

            addUpdateListener(
                ScaleUpdateListener(
                    if (isLiveView) {
                        null
                    } else {
                        animView.findViewById(R.id.lyricview)
                    },
                    animView,
                    videoOriginalWidth,
                    videoOriginalHeight
                )
            )
            start()
        }
    }

    class FocusOnEndListener(private val rightView: KtvPlayerRightView) :
        AnimatorListenerAdapter2() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            rightView.requestFocusView()
        }
    }

    class VideoSizeRunnable(
        private val animView: ViewGroup,
        val scale: Float,
        val videoOriginalWidth: Int,
        val videoOriginalHeight: Int,
    ) : Runnable {
        override fun run() {
            // Acts only for the business view; for any other view the size updates were already
            // made in applyFocus.
            if (animView is KtvPlayerBusinessView) {
                animView.mBinding.glsvMv.updateVideoSize(
                    (videoOriginalWidth * scale).toInt(),
                    (videoOriginalHeight * scale).toInt(),
                )
                // With scale 0.6875 the text size becomes the dimension of (90 * 0.6875).toInt() =
                // 61.
                animView.mBinding.lyricview.setTextSize(
                    ResourceUtils.getDimensionPixelOffset((90 * scale).toInt()).toFloat()
                )
            }
        }
    }

    class ScaleUpdateListener(
        private val lyricView: KtvLyricView?,
        private val animView: ViewGroup,
        private val videoOriginalWidth: Int,
        private val videoOriginalHeight: Int,
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            // The value runs from 1 down to the scale; the player view's width and height follow
            // it, e.g. 1920x1080 at 0.6875 becomes 1320x742.
            val value = valueAnimator.animatedValue as Float
            val lp = animView.layoutParams
            lp.width = (videoOriginalWidth * value).toInt()
            lp.height = (videoOriginalHeight * value).toInt()
            // Setting the params back is what makes the new size take effect on the next layout.
            animView.layoutParams = lp
            lyricView?.apply {
                val lp = layoutParams
                if (lp is FrameLayout.LayoutParams) {
                    // The lyric bottom margin shrinks along with the view, e.g. 100 * 0.6875 gives
                    // 68; other params types keep their margin.
                    lp.bottomMargin = (100 * value).toInt()
                }
                layoutParams = lp
            }
        }
    }
}
