/*
 * Adapts a KTV search response to the paging source. The total page count comes straight from the
 * response data, and each page's songs are built by mapping its accompaniment list with the
 * response's source api and id.
 */
package com.dalsaria.dbmusic.ktv.common.dataprovide

import app.paging.PageDataSource
import app.ktv.AccompanimentMapper
import com.dalsaria.dbmusic.model.bean.vm.VM
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.response.ktv.KtvSearchResponse

class KtvPlayListHttpResponseVm(model: KtvSearchResponse) : VM<KtvSearchResponse>(model), PageDataSource.PageResponse<KtvSongBean> {

    override fun getTotalPage(): Int {
        return model.data.totalPage
    }

    override fun getPageData(): MutableList<KtvSongBean> {
        return AccompanimentMapper.toKtvSongBeans(
            model.data.accompany,
            model.data.sourceApi,
            model.data.sourceId
        )
    }

    override fun getData(): Any {
        return model.data
    }
}
