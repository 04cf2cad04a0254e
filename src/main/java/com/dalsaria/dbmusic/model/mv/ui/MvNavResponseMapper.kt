/*
 * Extracts the MV navigation list from the data field of a PlayListHttpResponse for use in an Rx
 * map step.
 */
package com.dalsaria.dbmusic.model.mv.ui

import com.dalsaria.dbmusic.model.http.entity.mv.MvTitleBean
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse
import io.reactivex.functions.Function

internal object MvNavResponseMapper : Function<PlayListHttpResponse, List<MvTitleBean>> {
    override fun apply(t: PlayListHttpResponse) = t.data.mvNavs
}
