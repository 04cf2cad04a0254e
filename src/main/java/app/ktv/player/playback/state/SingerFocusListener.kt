/*
 * When a slot gains focus, its index tag is copied to the row's `itemView` tag; losing focus
 * leaves that tag unchanged.
 */
package app.ktv.player.playback.state

import android.view.View
import com.dalsaria.dbadapter.CommonViewHolder

class SingerFocusListener(private val commonViewHolder: CommonViewHolder) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            commonViewHolder.itemView.tag = v.tag
        }
    }
}
