/*
 * Fetches the personalized recommendation accompaniment list by page through
 * fetchAccompanyListByRank, using the same pipeline as the rank tab. Its type() returns 107, the
 * same value KtvRankAccompanyTab returns.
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
 * 伴奏推荐列表
 */
class KtvRecommendAccompanyTab : BaseStateHolder<KtvSongBean>() {
    override fun clampPage(page: Int): Int = Int.MAX_VALUE

    override fun <S : PageDataSource.PageResponse<KtvSongBean>> fetchPage(
        page: Int,
        rxEvent: RxEvent<PageDataSource.RequestParams<KtvSongBean>>?
    ): Observable<S> {
        return ModelManager.getInstance()
            .downloadStore
            .ktvApi
            .fetchAccompanyListByRank(page)
            .compose(ErrorRetryUtil.bizResponseTransformer())
            .observeOn(HttpRequestRegistry.getPlaylistCache())
            .map {
                // pageIndex keeps growing across calls: after two responses of 30 entries each it
                // is 60 higher than before the first.
                pageIndex += it.data.accompany.size
                pageManager?.invoke(it.data.img, it.data.name, pageIndex)
                KtvAccompanyListHttpResponseVm(it)
            } as Observable<S>
    }

    override fun type(): Int = 107

    override fun getSubtitle(): String = "个性化推荐"
}
