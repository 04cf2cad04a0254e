/*
 * Runnable that resets the lyric view's text size to the unscaled dimension once the anim view is
 * back at full size.
 */
package app.ktv.player.anim

import android.view.ViewGroup
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvLyricView
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerBusinessView
import app.ui.anim.ResourceUtils

internal class LeftLyricTextSizeTask(private val group: ViewGroup) : Runnable {
    override fun run() {
        // A business view reaches the lyric view through its binding; any other group looks it up
        // by id, and nothing happens if it is absent.
        if (group is KtvPlayerBusinessView) {
            group.mBinding.lyricview.textSize =
                ResourceUtils.getDimensionPixelOffset(90)
                    .toFloat()
        } else {
            group.findViewById<KtvLyricView>(R.id.lyricview)?.apply {
                textSize =
                    ResourceUtils.getDimensionPixelOffset(90)
                        .toFloat()
            }
        }
    }

}
