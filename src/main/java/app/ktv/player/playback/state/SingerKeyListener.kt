/*
 * Uses the Int slot tags set by `SearchSingerItem`. It returns true only when it has moved focus,
 * so other keys and blocked moves fall through to default handling.
 */
package app.ktv.player.playback.state

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import app.ui.anim.KeyEvents
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.business.helper.ViewHelper

// Moves focus to the visible neighbouring child (by its index tag) on left/right key down.
class SingerKeyListener(private val commonViewHolder: CommonViewHolder) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Key-up events and all other keys reach the final `return false`.
        if (KeyEvents.isDpadLeft(keyCode) && KeyEvents.isKeyDown(event)) {
            if (v.tag is Int) {
                val nextItem: View? =
                    (commonViewHolder.itemView as ViewGroup).getChildAt(v.tag as Int - 1)
                // An invisible neighbour, such as a slot hidden for a short singer list, does not
                // take focus, and the key is not consumed.
                if (nextItem != null && nextItem.visibility == View.VISIBLE) {
                    ViewHelper.requestFocusDeep(nextItem)
                    return true
                }
            }
        } else if (KeyEvents.isDpadRight(keyCode) && KeyEvents.isKeyDown(event)) {
            if (v.tag is Int) {
                val nextItem: View? =
                    (commonViewHolder.itemView as ViewGroup).getChildAt(v.tag as Int + 1)
                if (nextItem != null && nextItem.visibility == View.VISIBLE) {
                    ViewHelper.requestFocusDeep(nextItem)
                    return true
                }
            }
        }
        return false
    }
}
