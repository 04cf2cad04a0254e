/*
 * Serializable request carrying a req string, an optional KtvSongBean and an optional ktv_id.
 */
package com.dalsaria.dbmusic.ktv.websocket.data

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import java.io.Serializable

data class KtvOrderRequest(val req: String,
                           val ktv: KtvSongBean?,
                           val ktv_id: String?) : Serializable
