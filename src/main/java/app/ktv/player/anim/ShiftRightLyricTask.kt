/*
 * Runnable that scales the lyric text size by the given factor, but only when the group is a
 * business view; any other group is left unchanged.
 */
package app.ktv.player.anim

import android.view.ViewGroup
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerBusinessView
import app.ui.anim.ResourceUtils

internal class ShiftRightLyricTask(
    private val group: ViewGroup,
    private val mScale: Float,
) : Runnable {
    override fun run() {
        if (group is KtvPlayerBusinessView) {
            group.mBinding.lyricview.textSize =
                ResourceUtils.getDimensionPixelOffset(90) * mScale
        }
    }

}
