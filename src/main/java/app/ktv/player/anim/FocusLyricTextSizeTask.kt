/*
 * Runnable that scales the lyric view's text size by a fixed factor and is posted to run once the
 * focus resize animation is over.
 */
package app.ktv.player.anim

import android.view.ViewGroup
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvLyricView
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerBusinessView
import app.ui.anim.ResourceUtils

internal class FocusLyricTextSizeTask(
    private val group: ViewGroup,
    private val mScale: Float,
) : Runnable {
    override fun run() {
        // A business view reaches the lyric view through its binding and scales the pixel size
        // itself; any other group looks the view up by id and scales the dimension argument
        // instead.
        if (group is KtvPlayerBusinessView) {
            group.mBinding.lyricview.textSize =
                ResourceUtils.getDimensionPixelOffset(90) * mScale
        } else {
            // For example, a scale of 0.625 asks for dimension 56 (90×0.625 truncated); if there
            // is no such child, nothing changes.
            group.findViewById<KtvLyricView>(R.id.lyricview)?.apply {
                textSize =
                    ResourceUtils.getDimensionPixelOffset((90 * mScale).toInt())
                        .toFloat()
            }
        }
    }

}
