/*
 * Frame listener for RightCloseAction. It scales the player view by the animated ratio against
 * animMaxRate and viewH. When a lyric view was supplied, it also sets that view's bottom margin to
 * the ratio times 100, truncated.
 */
package app.ktv.player.anim

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvLyricView

internal class RightCloseScaleListener(
    private val lyricView: KtvLyricView?,
    private val view: ViewGroup,
    private val animMaxRate: Int,
    private val viewH: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val rate = animation.animatedValue as Float
        val layoutParams = view.layoutParams
        layoutParams.width = (rate * animMaxRate).toInt()
        layoutParams.height = (rate * viewH).toInt()
        view.layoutParams = layoutParams
        lyricView?.apply {
            val lyricLayoutParams = this.layoutParams
            if (lyricLayoutParams is FrameLayout.LayoutParams) {
                // Only FrameLayout params get the margin: 80 at ratio 0.8 and 100 at 1.0. The
                // params are reassigned either way.
                lyricLayoutParams.bottomMargin = (rate * 100).toInt()
            }
            setLayoutParams(lyricLayoutParams)

        }
    }
}
