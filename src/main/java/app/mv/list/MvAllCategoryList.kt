/*
 * Fetches pages of the all-category MV list from the network, using the MV id held by MvListBase.
 */
package app.mv.list

import app.core.ModelManager
import app.paging.PageDataSource.PageResponse
import app.paging.PageDataSource.RequestParams
import app.helper.SongPlaybackHelper
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent
import com.dalsaria.dbmusic.model.db.pojo.MvBean
import com.dalsaria.dbmusic.model.play.data.vm.MvPlayListHttpResponseVm
import io.reactivex.Observable

class MvAllCategoryList : MvListBase() {
    override fun <S : PageResponse<MvBean>?> fetchPage(
        page: Int,
        event: RxEvent<RequestParams<MvBean>>?
    ): Observable<S> {
        // Before wrapping each response, this stores its cover image and name in the base class.
        // The result is then cast unchecked to the caller's response type.
        return ModelManager.getInstance().downloadStore.mvApi.requestAllCategoryMvList(getPageManager(), page)
            .compose(SongPlaybackHelper.bizErrorTransformer())
            .map { response ->
                setImageUrl(response.data?.img)
                setTitle(response.data?.name)
                MvPlayListHttpResponseVm(response); } as Observable<S>
    }

    override fun getSubtitle(): String {
        return "全部分类下的mv数据"
    }

    /**
     * Each MV list subclass returns its own value here.
     */
    override fun type(): Int {
        return 80
    }

}
