/*
 * Sets the right panel GONE through ViewHelper when its slide-out ends. Once GONE, the panel no
 * longer takes up layout space after RightCloseAction moves it away.
 */
package app.ktv.player.anim

import android.animation.Animator
import app.constants.AnimatorListenerAdapter2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView

internal class RightCloseEndListener(private val rightView: KtvPlayerRightView) : AnimatorListenerAdapter2() {
    override fun onAnimationEnd(animation: Animator) {
        ViewHelper.setGone(rightView)
    }
}
