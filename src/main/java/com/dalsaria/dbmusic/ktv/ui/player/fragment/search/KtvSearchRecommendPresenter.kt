/*
 * Loads the KTV search recommendation data and publishes the results through LiveData: page state,
 * the raw response data, and optionally a flat display list. requestSearchRecommend turns a failed
 * business result into an error, sets a loadState code on getLiveData(), stores the data in
 * dataLiveData, and then passes it to loadData. loadData builds the list only when load is true.
 * Each observe method keeps only the latest observer it registered, so the matching remove method
 * can detach it later.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment.search

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ktv.search.model.SongPair
import app.core.ModelManager
import app.cache2.HttpRequestRegistry
import ui.arch.ext.core.entity.general.bean.PageState2
import app.rx.HttpObserver
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.ktv.ui.search.vm.SearchSingerDataVm
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.http.response.ktv.KtvSearchRecommendResponse
import com.dalsaria.rxweaver.exception.RxCompatException
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

open class KtvSearchRecommendPresenter(application: Application) : BaseViewModel(application) {

    val dataLiveData: MutableLiveData<KtvSearchRecommendResponse.DataBean> by lazy {
        MutableLiveData()
    }

    /**
     * Only the most recent observer is kept, so an earlier one from a repeated observe call can no
     * longer be removed through removeDataObserver.
     */
    private var dataObserver: Observer<KtvSearchRecommendResponse.DataBean>? = null

    val listLiveData: MutableLiveData<ArrayList<Any>> by lazy {
        MutableLiveData()
    }

    private var listObserver: Observer<ArrayList<Any>>? = null

    fun observeDataLiveData(
        owner: LifecycleOwner,
        observer: Observer<KtvSearchRecommendResponse.DataBean>
    ) {
        dataObserver = observer
        dataLiveData.observe(owner, dataObserver!!)
    }

    fun observeListLiveData(owner: LifecycleOwner, listener: (ArrayList<Any>) -> Unit) {
        // The lambda is wrapped in a stored Observer so that the same instance can be passed to
        // removeObserver later.
        listObserver = Observer {
            listener.invoke(it)
        }
        listLiveData.observe(owner, listObserver!!)
    }

    /**
     * This does nothing if observeDataLiveData was never called.
     */
    fun removeDataObserver() {
        dataObserver?.let {
            dataLiveData.removeObserver(it)
        }
    }

    fun removeListObserver() {
        listObserver?.let {
            listLiveData.removeObserver(it)
        }
    }

    /**
     * With the default load = false, only page state and dataLiveData are updated and listLiveData
     * is left untouched.
     */
    fun requestSearchRecommend(load: Boolean = false) {
        ModelManager
            .getInstance()
            .downloadStore
            .getKtvApi()
            .fetchSearchRecommend()
            .flatMap {
                // A response without business success becomes a plain Exception, so it reaches
                // onErrorCompat instead of onNextCompat.
                if (it.isBizSucceed(false)) {
                    return@flatMap Observable.just(it.data)
                }
                Observable.error<KtvSearchRecommendResponse.DataBean>(Exception())
            }.observeOn(HttpRequestRegistry.getPlaylistCache())
            .subscribe(object : HttpObserver<KtvSearchRecommendResponse.DataBean>() {

                override fun onSubscribeCompat(d: Disposable) {
                    addDisposable(d)
                }

                override fun onNextCompat(t: KtvSearchRecommendResponse.DataBean) {
                    val singers = t.singers
                    // When both singers and accompany are null or empty, only state 4 is published
                    // and dataLiveData keeps its old value.
                    if ((singers.isNullOrEmpty() && t.accompany.isNullOrEmpty())) {
                        getLiveData().value = PageState2(loadState = 4)
                        return
                    }

                    getLiveData().value = PageState2(loadState = 3)
                    dataLiveData.value = t
                    loadData(t, load)
                }

                override fun onErrorCompat(throwable: RxCompatException) {
                    throwable.printStackTrace()
                    // NetErrorException gets its own state (5), and every other failure is
                    // reported as 2.
                    if (throwable is NetErrorException) {
                        getLiveData().value = PageState2(loadState = 5)
                    } else {
                        getLiveData().value = PageState2(loadState = 2)
                    }
                }
            })
    }

    private fun loadData(
        bean: KtvSearchRecommendResponse.DataBean,
        load: Boolean = false
    ) {
        if (!load) {
            return
        }
        // The list is filled inside the stream on the getChannelCache scheduler and is read only
        // in onNextCompat, after observeOn switches schedulers.
        val list = ArrayList<Any>()
        Observable.just(bean)
            .subscribeOn(HttpRequestRegistry.getChannelCache())
            .doOnNext {
                val singers = bean.singers
                // 歌手推荐
                if (!singers.isNullOrEmpty()) {
                    list.add("为您推荐")
                    // With singers present, the list starts with a header string followed by one
                    // SearchSingerDataVm that holds all of the singers.
                    list.add(SearchSingerDataVm(bean.singers))
                }
            }.flatMap {
                val accompany = bean.accompany
                // 热门伴奏每两位为一组
                if (accompany.isNullOrEmpty()) {
                    // When there are no accompaniments, the bean is passed through unchanged, so
                    // the list holds at most the singer entries.
                    Observable.just(bean)
                } else {
                    list.add("热门伴奏")
                    Observable.fromIterable(bean.accompany)
                        .map { accompaniment ->
                            val songBean = KtvSongBean()
                            songBean.setAccompaniment(accompaniment)
                            songBean
                        }
                        .buffer(2)
                        .map {
                            // Only a final odd-sized buffer has a single element, which leaves the
                            // second slot of its SongPair null.
                            if (it.size >= 2) {
                                SongPair(it[0], it[1])
                            } else {
                                SongPair(it[0], null)
                            }
                        }.doOnNext {
                            list.add(it)
                        }.toList()
                        .map {
                            bean
                        }.toObservable()
                }
            }.observeOn(HttpRequestRegistry.getPlaylistCache())
            .subscribe(object : HttpObserver<KtvSearchRecommendResponse.DataBean>() {

                override fun onSubscribeCompat(d: Disposable) {
                    addDisposable(d)
                }

                override fun onNextCompat(data: KtvSearchRecommendResponse.DataBean?) {
                    // An empty list is not published, so listLiveData keeps its previous value.
                    if (list.isNotEmpty()) {
                        listLiveData.value = list
                    }
                }
            })
    }
}
