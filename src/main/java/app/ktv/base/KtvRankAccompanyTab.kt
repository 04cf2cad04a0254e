/*
 * Fetches the accompaniment rank list by page number alone, with no id or keyword. Responses pass
 * the business transformer and switch to the playlist cache scheduler. In the map step, pageIndex
 * grows by the item count before image, name and that count go to pageManager.
 */
package app.ktv.base

import app.core.ModelManager
import app.ktv.helper.ErrorRetryUtil
import app.paging.PageDataSource
import com.dalsaria.dbmusic.ktv.ui.list.data.vm.KtvAccompanyListHttpResponseVm
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import app.cache2.HttpRequestRegistry
import io.reactivex.Observable

/**
 *  伴奏排行榜
 */
class KtvRankAccompanyTab : BaseStateHolder<KtvSongBean>() {

    override fun clampPage(page: Int): Int = Int.MAX_VALUE

    override fun <S : PageDataSource.PageResponse<KtvSongBean>> fetchPage(
        page: Int,
        rxEvent: RxEvent<PageDataSource.RequestParams<KtvSongBean>>?
    ): Observable<S> {
        return ModelManager.getInstance()
            .downloadStore
            .ktvApi
            .fetchAccompanyList(page)
            .compose(ErrorRetryUtil.bizResponseTransformer())
            .observeOn(HttpRequestRegistry.getPlaylistCache())
            .map {
                pageIndex += it.data.accompany.size
                // This is skipped when pageManager is null, and the list still receives the
                // wrapped response.
                pageManager?.invoke(it.data.img, it.data.name, pageIndex)
                KtvAccompanyListHttpResponseVm(it)
            } as Observable<S>
    }

    override fun type(): Int = 107

    override fun getSubtitle(): String = "飙升榜"
}
