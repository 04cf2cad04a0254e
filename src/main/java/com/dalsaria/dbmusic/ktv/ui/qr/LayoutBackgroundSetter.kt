/*
 * Supplies one shared renderer that, when ordered, gives the view's item child the
 * color_151820_a80 resource color.
 */
package com.dalsaria.dbmusic.ktv.ui.qr

import android.content.Context
import android.view.View
import com.dalsaria.dbmusic.ktv.R
import app.ui.anim.ResourceUtils
import app.page.state.core.ErrorRenderer

class LayoutBackgroundSetter : ErrorRenderer {
    override fun order(context: Context?, view: View?) {
        // Throws if view is null or has no item child, because of the two non-null assertions.
        view!!.findViewById<View>(R.id.item)!!.setBackgroundColor(ResourceUtils.getColorSafe(R.color.color_151820_a80))
    }

    companion object {
        @JvmField
        val instance = LayoutBackgroundSetter()
    }
}
