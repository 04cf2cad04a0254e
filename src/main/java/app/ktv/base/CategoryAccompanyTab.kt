/*
 * Supplies paged accompaniment lists for the list id restored from a bundle, with a subtitle and
 * type code of 106. restoreState has to run before fetchPage, or listId is still empty. Each
 * fetched page updates a running item count that is passed to pageManager and is then wrapped as a
 * page response.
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
 * 分类伴奏
 */
class CategoryAccompanyTab(
) : BaseStateHolder<KtvSongBean>() {

    /**
     * Filled only by restoreState. It stays empty when the bundle is null or has no "id" entry.
     */
    private var listId: String = ""

    override fun getSubtitle(): String =
        "分类伴奏"

    override fun type(): Int = 106

    override fun clampPage(page: Int): Int = Int.MAX_VALUE

    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)
        listId = bundle?.getString("id", "") ?: ""
    }

    override fun <S : PageDataSource.PageResponse<KtvSongBean>> fetchPage(
        page: Int,
        event: RxEvent<PageDataSource.RequestParams<KtvSongBean>>?,
    ): Observable<S> {
        // Sends the requested page number as given, together with listId. The response goes
        // through the shared business-response transformer before its result is observed on the
        // playlist cache scheduler.
        return AppCore.getInstance().downloadStore.ktvApi.fetchAccompanyListByQuery(listId, page)
            .compose(ErrorRetryUtil.bizResponseTransformer())
            .observeOn(HttpRequestRegistry.getPlaylistCache())
            .map {
                // pageIndex keeps growing across pages: after pages of 20 and 15 items it holds
                // 35. That total goes to pageManager along with the list's image and name.
                pageIndex += it.data.accompany.size
                pageManager?.invoke(it.data.img, it.data.name, pageIndex)
                KtvAccompanyListHttpResponseVm(it)
            } as Observable<S>
    }

}
