/*
 * Turns an accompaniment-list HTTP response into paging data by wrapping each accompaniment entry,
 * in response order, in a fresh KtvSongBean.
 */
package com.dalsaria.dbmusic.ktv.ui.list.data.vm

import com.dalsaria.dbmusic.model.bean.vm.VM
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccompanyListHttpResponse
import app.paging.PageDataSource

class KtvAccompanyListHttpResponseVm(model: KtvAccompanyListHttpResponse) :
    VM<KtvAccompanyListHttpResponse>(
        model
    ), PageDataSource.PageResponse<KtvSongBean> {
    /**
     * Unlike getPageData, this leaves sourceApi unset on the beans it builds.
     */
    override fun getData(): Any {
        val songBeans: MutableList<KtvSongBean> = ArrayList(10)
        for (accompany in model.data.accompany) {
            val ktvSongBean = KtvSongBean()
            ktvSongBean.accompaniment = accompany
            songBeans.add(ktvSongBean)
        }
        return songBeans
    }

    override fun getTotalPage(): Int {
        // No real page count is reported; the value is always the largest Int.
        return Int.MAX_VALUE
    }

    override fun getPageData(): MutableList<KtvSongBean> {
        val songBeans: MutableList<KtvSongBean> = ArrayList(10)
        for (accompany in model.data.accompany) {
            val ktvSongBean = KtvSongBean()
            ktvSongBean.accompaniment = accompany
            // Every bean on the page carries the response's source_api value.
            ktvSongBean.sourceApi = model.data.source_api
            songBeans.add(ktvSongBean)
        }
        return songBeans
    }
}
