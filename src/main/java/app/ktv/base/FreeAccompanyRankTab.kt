/*
 * Loads the free accompaniment ranking for the list id restored from a bundle, in a single request
 * for page 1. The response is reduced to its data part and its tracks are turned into KtvSongBean
 * items for the listener. The list's image, name and total are then passed to errorHandler. The
 * subscription is registered through addDisposable so the base can cancel it, and restoreState
 * must come before loadWithCallback for the id to be set.
 */
package app.ktv.base

import android.os.Bundle
import app.cache2.HttpRequestRegistry
import app.core.AppCore
import app.ktv.AccompanimentMapper
import app.ktv.helper.ErrorRetryUtil
import app.paging.ObjectListener
import app.paging.PageListener
import app.rx.HttpObserver
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccompanyListHttpResponse
import com.dalsaria.rxweaver.exception.RxCompatException
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

/**
 * 免费伴奏排行榜
 */
class FreeAccompanyRankTab(
) : BaseStateSource<KtvSongBean>() {

    /**
     * Empty until restoreState reads the "id" entry, and empty again if that entry is missing.
     */
    private var listId: String = ""

    /**
     * Pulls the data part out of the response so that later steps see only the list content.
     */
    object ResponseToBeanMapper :
        Function<KtvAccompanyListHttpResponse, KtvAccompanyListHttpResponse.DataBean> {
        override fun apply(it: KtvAccompanyListHttpResponse): KtvAccompanyListHttpResponse.DataBean {
            return it.data
        }

    }

    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)
        listId = bundle?.getString("id", "") ?: ""
    }

    override fun loadWithCallback(
        listener: PageListener<KtvSongBean>?,
        objectListener: ObjectListener?,
    ) {
        // The base setup runs first, before the request is started.
        super.loadWithCallback(listener, objectListener)

        // The page number is always 1, so this source never asks for any later page.
        AppCore.getInstance().downloadStore.ktvApi.fetchAccompanyListBySinger(listId, 1)
            .compose(ErrorRetryUtil.bizResponseTransformer())
            .map(ResponseToBeanMapper)
            .observeOn(HttpRequestRegistry.getPlaylistCache())
            .subscribe(object : HttpObserver<KtvAccompanyListHttpResponse.DataBean>() {
                override fun onSubscribeCompat(d: Disposable) {
                    addDisposable(d)
                }

                override fun onNextCompat(bean: KtvAccompanyListHttpResponse.DataBean) {
                    // When accompany is null the listener gets an empty list, so it is still
                    // called once. The result is reported with index 0.
                    listener?.onDataResult(
                        bean.accompany?.let {
                            AccompanimentMapper.toKtvSongBeans(
                                it,
                                bean.source_api,
                                bean.source_id
                            )
                        } ?: ArrayList<KtvSongBean>(),
                        0
                    )
                    // This runs after onDataResult, so header details reach errorHandler only once
                    // the items have been delivered.
                    errorHandler?.invoke(
                        bean.img,
                        bean.name,
                        bean.total
                    )
                }

                override fun onErrorCompat(e: RxCompatException?) {
                    super.onErrorCompat(e)
                    // After the base error handling, the listener is told about the failure with
                    // index 0.
                    listener?.onError(0)
                }

            })
    }

    override fun type(): Int = 105

    override fun getSubtitle(): String =
        "免费伴奏榜单"

}
