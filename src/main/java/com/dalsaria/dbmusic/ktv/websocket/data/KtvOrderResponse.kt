/*
 * Serializable response with resp and count strings, where ktv_id and ktv default to null and ktvs
 * defaults to an empty list.
 */
package com.dalsaria.dbmusic.ktv.websocket.data

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import java.io.Serializable

data class KtvOrderResponse(
        val resp: String,
        val count: String,
        val ktv_id: String? = null,
        val ktv: KtvSongBean? = null,
        val ktvs: List<KtvSongBean>? = listOf()) : Serializable
