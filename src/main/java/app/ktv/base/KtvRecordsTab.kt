/*
 * Supplies the user's paged karaoke records with type code 103, using a subtitle from string
 * resources. Every response is wrapped as a page response even when the step that updates counts
 * and reports to pageManager throws, so a bad payload only leaves out that report.
 */
package app.ktv.base

import android.net.Uri
import app.cache2.HttpRequestRegistry
import app.core.AppCore
import app.paging.PageDataSource
import app.ui.anim.ResourceUtils
import app.ktv.helper.ErrorRetryUtil
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.list.data.vm.KtvAccompanyListHttpResponseVm
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import io.reactivex.Observable

/**
 * k歌记录
 */
class KtvRecordsTab(
) : BaseStateHolder<KtvSongBean>() {

    override fun getSubtitle(): String =
        ResourceUtils.getStringSafe(R.string.ktv_records)

    override fun type(): Int = 103

    override fun clampPage(page: Int): Int = Int.MAX_VALUE

    override fun <S : PageDataSource.PageResponse<KtvSongBean>> fetchPage(
        page: Int,
        event: RxEvent<PageDataSource.RequestParams<KtvSongBean>>?,
    ): Observable<S> {
        return AppCore.getInstance().downloadStore.ktvApi.fetchAccompanyListPage(page)
            .compose(ErrorRetryUtil.bizResponseTransformer())
            .observeOn(HttpRequestRegistry.getPlaylistCache())
            .map {
                try {
                    // If accompany is null this throws and is caught below, which skips both the
                    // count update and the pageManager call for this page.
                    pageIndex += it.data.accompany.size
                    pageManager?.invoke(it.data.img ?: Uri.parse("res://com.dalsaria.dbmusic/${R.drawable.img_cd_khistory}").toString(), it.data.name, pageIndex)
                }catch (e:Exception){
                    // The error is only logged. Execution then goes on to the wrapping step, so
                    // the page is still emitted.
                    XLog.e(e)
                }
                KtvAccompanyListHttpResponseVm(it)
            } as Observable<S>
    }

}
