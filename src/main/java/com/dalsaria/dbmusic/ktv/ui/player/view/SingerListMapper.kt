/*
 * Wraps each group of up to four singers, as produced by buffer(4) in loadData, into one
 * SingerRecommendData row.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import app.ktv.player.playback.state.SingerRecommendData
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import io.reactivex.functions.Function

object SingerListMapper : Function<List<SingerBean>, SingerRecommendData> {
    override fun apply(it: List<SingerBean>): SingerRecommendData {
        return SingerRecommendData(it)
    }
}
