/*
 * Routes left and right open or close requests to animation handlers. Each of the four entries
 * wraps an ordered pair of handlers, with the same four views, in a FocusNavigation. executeLeft
 * and executeRight only call dispatchFocus on the matching entry.
 */
package app.ktv.player.anim

import android.view.View
import app.ktv.player.playback.state.PlayerViewProvider
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView

class PanelActionController(
    private val leftView: View,
    private val downView: View, // 伴唱面板
    private val rightView: KtvPlayerRightView,
    private val centerView: PlayerViewProvider
) {
    /**
     * Built on the first execute call and reused after that, so handler state such as
     * currentAnimator lasts across calls. Lookups use ?., so a missing key does nothing.
     */
    private val actions: MutableMap<String, FocusNavigation> by lazy {
        linkedMapOf(
            "leftOpen" to FocusNavigation(arrayListOf(
                LeftOpenAction(),
                LeftOpenAltAction()
            ), leftView, downView, rightView, centerView),
            "leftClose" to FocusNavigation(arrayListOf(
                HideLeftNoRightAction(),
                ShiftRightAction()
            ), leftView, downView, rightView, centerView),
            "rightOpen" to FocusNavigation(arrayListOf(
                RightViewAnimator(),
                RightOpenAltAction()
            ), leftView, downView, rightView, centerView),
            "rightClose" to FocusNavigation(arrayListOf(
                RightCloseAction(),
                FocusRightAction()
            ), leftView, downView, rightView, centerView)
        )
    }

    /**
     * true dispatches leftOpen and false dispatches leftClose, always through the same navigation
     * objects.
     */
    internal fun executeLeft(isOpn: Boolean) {
        XLog.i("executeLeft:isOpn=$isOpn")
        if (isOpn) {
            actions["leftOpen"]?.dispatchFocus()
        } else {
            actions["leftClose"]?.dispatchFocus()
        }
    }

    /**
     * Mirrors executeLeft with the rightOpen and rightClose entries.
     */
    internal fun executeRight(isOpn: Boolean) {
        XLog.i("executeRight:isOpn=$isOpn")
        if (isOpn) {
            actions["rightOpen"]?.dispatchFocus()
        } else {
            actions["rightClose"]?.dispatchFocus()
        }
    }
}
