/*
 * Supplies a self-built accompaniment collection page by page for the id restored from a bundle,
 * with type code 112. restoreState must run before fetchPage, or requests go out with an empty id.
 * Each page adds its item count to pageIndex and reports the running total, image and name to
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
 * 自营合集
 */
class SelfBuiltAccompanyTab(
) : BaseStateHolder<KtvSongBean>() {

    private var listId: String = ""

    override fun getSubtitle(): String =
        "示例自营合集"

    override fun type(): Int = 112

    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)
        // Missing bundles and missing "id" entries both leave listId empty.
        listId = bundle?.getString("id", "") ?: ""
    }

    override fun <S : PageDataSource.PageResponse<KtvSongBean>> fetchPage(
        page: Int,
        event: RxEvent<PageDataSource.RequestParams<KtvSongBean>>?,
    ): Observable<S> {
        // The collection is fetched with the song-based API endpoint, using listId and the
        // requested page.
        return AppCore.getInstance().downloadStore.ktvApi.fetchAccompanyListBySong(listId, page)
            .compose(ErrorRetryUtil.bizResponseTransformer())
            .observeOn(HttpRequestRegistry.getPlaylistCache())
            .map {
                pageIndex += it.data.accompany.size
                pageManager?.invoke(it.data.img, it.data.name, pageIndex)
                KtvAccompanyListHttpResponseVm(it)
            } as Observable<S>
    }

}
