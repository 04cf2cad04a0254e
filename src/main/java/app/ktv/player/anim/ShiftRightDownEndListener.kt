/*
 * Listener for the bottom panel's slide-out when both sides are shown: on end or cancel it passes
 * the view to ViewHelper.setGone.
 */
package app.ktv.player.anim

import android.animation.Animator
import android.view.View
import com.dalsaria.dbmusic.business.helper.ViewHelper
import app.constants.AnimatorListenerAdapter2

internal class ShiftRightDownEndListener(
    private val view: View,
) : AnimatorListenerAdapter2() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        ViewHelper.setGone(view)
    }
}
