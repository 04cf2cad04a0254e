/*
 * Supplies paged hot-ranking accompaniment lists with type code 107. Requests depend only on the
 * page number, so no bundle state is needed. Each page adds its item count to pageIndex, reports
 * the running total with the list's image and name to pageManager, and is wrapped as a page
 * response.
 */
package app.ktv.base

import app.cache2.HttpRequestRegistry
import app.core.AppCore
import app.paging.PageDataSource
import app.ktv.helper.ErrorRetryUtil
import com.dalsaria.dbmusic.ktv.ui.list.data.vm.KtvAccompanyListHttpResponseVm
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import io.reactivex.Observable

/**
 * 热门榜单
 */
class HotRankTab(
) : BaseStateHolder<KtvSongBean>() {

    override fun getSubtitle(): String =
        "热门榜单"

    override fun type(): Int = 107

    override fun clampPage(page: Int): Int = Int.MAX_VALUE

    override fun <S : PageDataSource.PageResponse<KtvSongBean>> fetchPage(
        page: Int,
        event: RxEvent<PageDataSource.RequestParams<KtvSongBean>>?,
    ): Observable<S> {
        return AppCore.getInstance().downloadStore.ktvApi.fetchAccompanyListByCategory(page)
            .compose(ErrorRetryUtil.bizResponseTransformer())
            .observeOn(HttpRequestRegistry.getPlaylistCache())
            .map {
                // The count builds up over successive pages, for example 20 then 40 after two
                // pages of 20.
                pageIndex += it.data.accompany.size
                pageManager?.invoke(it.data.img, it.data.name, pageIndex)
                KtvAccompanyListHttpResponseVm(it)
            } as Observable<S>
    }

}
