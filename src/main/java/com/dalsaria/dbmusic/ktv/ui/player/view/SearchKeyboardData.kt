/*
 * Serializable key entry: a type, text and two image ids, defaulting to empty text and 0.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import java.io.Serializable

data class SearchKeyboardData(
    val type: Int,
    val str: String = "",
    val image: Int = 0,
    val imageFocus: Int = 0
) : Serializable
