/*
 * Sets the lyric text size in proportion to the final video ratio, once LeftOpenAction's shrink
 * has run.
 */
package app.ktv.player.anim

import android.view.ViewGroup
import app.ui.anim.ResourceUtils
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvLyricView
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerBusinessView

class LeftOpenTextRunnable(
    private val scale2: Float,
    private val view: ViewGroup
) : Runnable {
    override fun run() {
        // Shadows the constructor value. A base offset of 100 with scale2 0.6 gives 60.
        val scale2 = (ResourceUtils.getDimensionPixelOffset(90) * scale2)
        XLog.e("KtvAnim updateVideoSize $scale2====${view is KtvPlayerBusinessView}")
        // A KtvPlayerBusinessView reaches its lyrics through mBinding. Other groups look the
        // lyrics up by id and skip when none is found.
        if (view is KtvPlayerBusinessView) {
            view.mBinding.lyricview.textSize = scale2
        } else {
            view.findViewById<KtvLyricView>(R.id.lyricview)?.textSize = scale2
        }
    }
}
