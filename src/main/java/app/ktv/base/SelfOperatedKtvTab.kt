/*
 * Supplies self-operated KTV accompaniment lists by tag, page by page, with type code 108. The tag
 * comes from the bundle's "type" entry, which restoreState reads, so that call has to come before
 * fetchPage. Each page adds its item count to pageIndex and reports it with the image and name to
 * pageManager before it is wrapped as a page response.
 */
package app.ktv.base

import android.os.Bundle
import app.cache2.HttpRequestRegistry
import app.core.AppCore
import app.ktv.helper.ErrorRetryUtil
import app.paging.PageDataSource
import com.dalsaria.dbmusic.ktv.ui.list.data.vm.KtvAccompanyListHttpResponseVm
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import io.reactivex.Observable

/**
 * 自营ktv
 */
class SelfOperatedKtvTab(
) : BaseStateHolder<KtvSongBean>() {

    /**
     * This holds the tag for the API request. It stays empty when the bundle or its "type" entry
     * is missing.
     */
    private var listType: String = ""

    override fun type(): Int = 108

    override fun clampPage(page: Int): Int = Int.MAX_VALUE

    override fun getSubtitle(): String =
        "示例自营ktv"

    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)
        listType = bundle?.getString("type", "") ?: ""
    }

    override fun <S : PageDataSource.PageResponse<KtvSongBean>> fetchPage(
        page: Int,
        event: RxEvent<PageDataSource.RequestParams<KtvSongBean>>?,
    ): Observable<S> {
        // The tag and the requested page go to the tag-based list endpoint.
        return AppCore.getInstance().downloadStore.ktvApi.fetchAccompanyListByTag(listType, page)
            .compose(ErrorRetryUtil.bizResponseTransformer())
            .observeOn(HttpRequestRegistry.getPlaylistCache())
            .map {
                pageIndex += it.data.accompany.size
                pageManager?.invoke(it.data.img, it.data.name, pageIndex)
                KtvAccompanyListHttpResponseVm(it)
            } as Observable<S>
    }

}
