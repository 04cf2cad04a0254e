/*
 * Empty FrameLayout whose JvmOverloads constructor lets it be inflated from XML with or without
 * attributes.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BroadcastConsoleView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

}
