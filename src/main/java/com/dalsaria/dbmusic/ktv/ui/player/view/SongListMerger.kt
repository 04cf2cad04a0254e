/*
 * Joins the singer rows and the songs into one new list for the adapter, singer rows first: 2 rows
 * and 10 songs give 12 items in that order.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import app.ktv.player.playback.state.SingerRecommendData
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import io.reactivex.functions.BiFunction

object SongListMerger : BiFunction<List<SingerRecommendData>, List<KtvSongBean>, ArrayList<Any>> {
    override fun apply(t1: List<SingerRecommendData>, t2: List<KtvSongBean>): ArrayList<Any> {
        return arrayListOf<Any>().apply {
            addAll(t1)
            addAll(t2)
        }
    }
}
