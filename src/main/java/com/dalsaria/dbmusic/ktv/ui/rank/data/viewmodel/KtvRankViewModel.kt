/*
 * Fetches one of two rank lists, chosen by rankType, and publishes a non-empty result through
 * rankListData while driving the page state from the response. rankType must be set before
 * requestRankList is called, because the request is picked when the call is made. The Rx chain
 * applies the business response transformer, then observes on the scheduler from
 * HttpRequestRegistry, and its subscription is handed to addDisposable.
 */
package com.dalsaria.dbmusic.ktv.ui.rank.data.viewmodel

import android.app.Application
import com.dalsaria.dbmusic.base.ktv.KtvDataSource
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.business.unpeeklivedata.UnPeekLiveData
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.http.entity.ktv.KtvRankBean
import com.dalsaria.dbmusic.model.http.response.ktv.KtvRankListHttpResponse
import com.dalsaria.rxweaver.exception.RxCompatException
import app.ktv.helper.ErrorRetryUtil
import app.core.AppCore
import app.cache2.HttpRequestRegistry
import app.rx.HttpObserver
import io.reactivex.disposables.Disposable

class KtvRankViewModel(application: Application) : BaseViewModel(application) {
    var rankListData = UnPeekLiveData<List<KtvRankBean>>()
    var rankData = UnPeekLiveData<KtvRankBean>()
    @KtvDataSource
    var rankType: Int = 0

    /**
     * isFirstLoad true skips showContent: the activity's first load shows success itself once the
     * list has been bound, while onReload passes the default false.
     */
    fun requestRankList(isFirstLoad: Boolean = false) {
        // 104 and 105 select which rank list is requested; any other type requests nothing
        val observable = when (rankType) {
            104 -> {
                AppCore.getInstance().downloadStore.getKtvApi()
                    .fetchRankList()
                    .compose(ErrorRetryUtil.bizResponseTransformer<KtvRankListHttpResponse>())
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
            }
            105 -> {
                AppCore.getInstance().downloadStore.getKtvApi()
                    .fetchRankListAll()
                    .compose(ErrorRetryUtil.bizResponseTransformer<KtvRankListHttpResponse>())
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
            }

            else -> null
        }

        observable?.subscribe(object : HttpObserver<KtvRankListHttpResponse?>() {
            override fun onSubscribeCompat(disposable: Disposable?) {
                if (disposable != null) {
                    addDisposable(disposable)
                }
            }

            override fun onErrorCompat(e: RxCompatException?) {
                // A NetErrorException shows the empty state; any other error, including a null
                // one, posts the error state.
                if (e is NetErrorException) {
                    showEmpty()
                } else {
                    postError()
                }


            }


            override fun onNextCompat(ktvRankListHttpResponse: KtvRankListHttpResponse?) {
                if (ktvRankListHttpResponse != null) {
                    // Null or empty data is not treated as empty: it calls showLoading, so the
                    // page stays in its loading state with no new list posted.
                    if (ktvRankListHttpResponse.data != null && !ktvRankListHttpResponse.data.isEmpty()) {
                        rankListData.setValue(ktvRankListHttpResponse.data)
                        if (!isFirstLoad) {
                            showContent()
                        }

                    } else {
                        showLoading()
                    }

                } else {
                    showLoading()
                }

            }
        })
    }

}
