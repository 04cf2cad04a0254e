/*
 * A Serializable wrapper that publishes the menu groups as one LiveData value.
 */
package com.dalsaria.dbmusic.ktv.ui.player.vm

import java.io.Serializable

data class DataBean(val s: List<KtvPlayMenuBean>) : Serializable
