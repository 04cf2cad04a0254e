/*
 * Searches accompaniments by keyword and, when page 1 loads, also fetches singer info for the
 * header. The keyword comes from the "id" bundle entry or from setKeyword, and it is used both as
 * the search term and as the singer id. Search results are only wrapped. The header's image, name
 * and song count come from the separate singer request through pageManager, and that request's
 * subscription goes to addDisposable.
 */
package app.ktv.base

import android.os.Bundle
import app.cache2.HttpRequestRegistry
import app.core.ModelManager
import app.rx.HttpObserver
import app.ktv.helper.ErrorRetryUtil
import app.paging.PageDataSource
import com.dalsaria.dbmusic.ktv.common.dataprovide.KtvPlayListHttpResponseVm
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.response.singer.SingerInfoHttpResponse
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * 需要更新歌手信息的 tab
 * 需要加载歌手信息的页面
 */
class KtvSingerSearchTab : BaseStateHolder<KtvSongBean>() {
    private var keyword: String? = null

    /**
     * Nothing is returned: the result is pushed to pageManager when it arrives on the playlist
     * cache scheduler.
     */
    fun loadSinger(singerId: String) {
        ModelManager.getInstance()
            .downloadStore
            .singerApi
            .requestSingerInfo(singerId)
            .observeOn(HttpRequestRegistry.getPlaylistCache())
            .subscribe(object : HttpObserver<SingerInfoHttpResponse>() {

                override fun onSubscribeCompat(d: Disposable?) {
                    if (d != null) {
                        addDisposable(d)
                    }
                }

                override fun onNextCompat(httpResponse: SingerInfoHttpResponse?) {
                    // A null response leaves the header unchanged.
                    if (httpResponse == null) return
                    pageManager?.invoke(
                        httpResponse.data.imgurl,
                        httpResponse.data.singer_name,
                        httpResponse.data.song_count
                    )
                }
            })
    }

    override fun restoreState(bundle: Bundle) {
        super.restoreState(bundle)
        // Unlike the id tab, this override takes a non-null bundle, and a missing "id" gives an
        // empty keyword.
        keyword = bundle.getString("id", "")
    }

    override fun setKeyword(data: String) {
        super.setKeyword(data)
        this.keyword = data
    }

    override fun <S : PageDataSource.PageResponse<KtvSongBean>> fetchPage(
        page: Int,
        rxEvent: RxEvent<PageDataSource.RequestParams<KtvSongBean>>
    ): Observable<S> {
        return ModelManager.getInstance()
            .downloadStore
            .ktvApi
            .searchKtvPaged(keyword, page)
            .compose(ErrorRetryUtil.bizResponseTransformer())
            .flatMap {
                // 第一页时同时加载歌手信息
                if (page == 1) {
                    // This runs only after page 1 of the search succeeds, and again each time page
                    // 1 is fetched. A null keyword sends an empty id.
                    loadSinger(keyword ?: "")
                }
                Observable.just(KtvPlayListHttpResponseVm(it))
            } as Observable<S>
    }

    override fun type(): Int = 101

    override fun getSubtitle(): String = "歌手伴奏"
}
