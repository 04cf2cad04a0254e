/*
 * Runs after RightCloseAction's grow ends. A KtvPlayerBusinessView passes animMaxRate and viewH to
 * glsvMv.updateVideoSize and resets its lyric size. Other groups only reset the lyric size, after
 * a lookup by id that may find nothing.
 */
package app.ktv.player.anim

import android.view.ViewGroup
import app.ui.anim.ResourceUtils
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvLyricView
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerBusinessView

internal class RightCloseTextRunnable(private val view: ViewGroup, private val animMaxRate: Int, private val viewH: Int) : Runnable {
    override fun run() {
        if (view is KtvPlayerBusinessView) {
            view.mBinding.glsvMv.updateVideoSize(animMaxRate, viewH)
            view.mBinding.lyricview.textSize = ResourceUtils.getDimensionPixelOffset(90).toFloat()
        } else {
            view.findViewById<KtvLyricView>(R.id.lyricview)?.textSize = ResourceUtils.getDimensionPixelOffset(90).toFloat()
        }
    }
}
