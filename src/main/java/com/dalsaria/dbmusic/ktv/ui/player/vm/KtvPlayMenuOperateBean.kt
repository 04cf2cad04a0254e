/*
 * Serializable menu entry holding a type, message and two icon values.
 */
package com.dalsaria.dbmusic.ktv.ui.player.vm

import java.io.Serializable

data class KtvPlayMenuOperateBean(
    val type: Int,
    val msg: String,
    val icon: Int,
    val focusIcon: Int
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var iconUrl: String? = null
}
