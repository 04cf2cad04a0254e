/*
 * Loads an artist's accompaniment list page by page for the id held in listId, which restoreState
 * must set before fetchPage runs. Each response passes the business transformer and moves to the
 * playlist cache scheduler. It is then counted into pageIndex, reported to pageManager and wrapped
 * for the list.
 */
package app.ktv.base

import android.os.Bundle
import app.cache2.HttpRequestRegistry
import app.core.ModelManager
import app.ktv.helper.ErrorRetryUtil
import app.paging.PageDataSource
import com.dalsaria.dbmusic.ktv.ui.list.data.vm.KtvAccompanyListHttpResponseVm
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import io.reactivex.Observable

/**
 * 带有ID的伴奏歌单业务 业务中KEY是一个ID
 */
class KtvIdAccompanyTab : BaseStateHolder<KtvSongBean>() {
    var listId: String = ""

    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)
        // A null bundle or a missing "id" entry leaves listId empty.
        listId = bundle?.getString("id", "") ?: ""
    }

    override fun clampPage(page: Int): Int = Int.MAX_VALUE

    override fun <S : PageDataSource.PageResponse<KtvSongBean>> fetchPage(
        page: Int,
        rxEvent: RxEvent<PageDataSource.RequestParams<KtvSongBean>>?
    ): Observable<S> {
        return ModelManager.getInstance()
            .downloadStore
            .ktvApi
            .fetchAccompanyListByArtist(listId, page)
            .compose(ErrorRetryUtil.bizResponseTransformer())
            .observeOn(HttpRequestRegistry.getPlaylistCache())
            .map {
                // This adds the page's item count, not one per page, and nothing here resets it:
                // after pages of 20 and 15 entries it has grown by 35.
                pageIndex = pageIndex + it.data.accompany.size
                pageManager?.invoke(it.data.img, it.data.name, pageIndex)
                KtvAccompanyListHttpResponseVm(it)
            } as Observable<S>
    }

    override fun type(): Int = 104

    override fun getSubtitle(): String = "伴奏榜单"
}
