/*
 * Animator listener that passes the right panel to ViewHelper.setInvisible when its slide ends,
 * including after a cancel, because Android's cancel also reports an end.
 */
package app.ktv.player.anim

import android.animation.Animator
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView
import app.constants.AnimatorListenerAdapter2

internal class FocusRightEndListener(
    private val view: KtvPlayerRightView,
) : AnimatorListenerAdapter2() {
    override fun onAnimationEnd(animation: Animator) {
        ViewHelper.setInvisible(view)
    }
}
