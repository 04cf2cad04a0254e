/*
 * Runs a keyword search through the download store's KTV API and publishes the outcome to the UI
 * through LiveData. search turns each response into a two-element list of wrapped songs and the
 * singer list. On the main thread it then sets the page state, pushes singers and songs, and
 * optionally calls loadRelatedResults. That method builds a flat mixed list of section-title
 * strings, a SearchSingerDataVm and SongPair rows, and posts it to resultsLiveData. Both
 * subscriptions are registered through addDisposable.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment.search

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import ui.arch.ext.core.entity.general.bean.PageState2
import app.ktv.search.model.SongPair
import app.ktv.helper.ErrorRetryUtil
import app.core.ModelManager
import lib.music.app.model.scheduler.AppSchedulers
import app.rx.HttpObserver
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.ktv.ui.search.vm.SearchSingerDataVm
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import com.dalsaria.rxweaver.exception.RxCompatException
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class KtvSearchResultPresenter(app: Application) : BaseViewModel(app) {

    /**
     * Created lazily on first access, so every observer and setter of this presenter shares one
     * instance.
     */
    val songsLiveData: MutableLiveData<List<KtvSongBean>> by lazy { MutableLiveData<List<KtvSongBean>>() }
    val singersLiveData: MutableLiveData<List<SingerBean>> by lazy { MutableLiveData<List<SingerBean>>() }
    /**
     * Holds the mixed related list, so consumers must check each element's type: strings,
     * SearchSingerDataVm and SongPair all share it.
     */
    val resultsLiveData: MutableLiveData<ArrayList<Any>> by lazy { MutableLiveData<ArrayList<Any>>() }


    /**
     * Wraps the lambda in an Observer so callers receive the list without building an Observer
     * themselves.
     */
    fun observeResults(owner: LifecycleOwner, listener: (ArrayList<Any>) -> Unit) {
        resultsLiveData.observe(owner, Observer<ArrayList<Any>> { listener.invoke(it) })
    }

    fun observeSingers(owner: LifecycleOwner, observer: Observer<List<SingerBean>?>) {
        singersLiveData.observe(owner, observer)
    }

    fun observeSongs(owner: LifecycleOwner, observer: Observer<List<KtvSongBean>>) {
        songsLiveData.observe(owner, observer)
    }

    /**
     * With loadRelated left false, only songs, singers and the page state are published and
     * resultsLiveData is never touched.
     */
    fun search(keyword: String, loadRelated: Boolean = false) {
        if (TextUtils.isEmpty(keyword)) {
            // 关键字为空，空结果
            getLiveData().value = PageState2(4)
            return
        }

        // 加载 和 相关
        ModelManager.getInstance().downloadStore.getKtvApi()
                .searchKtv(keyword)
                .compose(ErrorRetryUtil.bizResponseTransformer())
                .flatMap { response ->
                    val data = response.data
                    // A null data block yields empty lists, which leads to the empty-result state
                    // rather than to an error.
                    val songs = data?.accompany ?: ArrayList()
                    val singers = data?.author ?: ArrayList()
                    // Each accompaniment is wrapped in a fresh KtvSongBean; songs go at index 0
                    // and singers at index 1, the order onNextCompat reads them back in.
                    Observable.fromIterable(songs)
                            .map { accompaniment ->
                                KtvSongBean().apply {
                                    this.accompaniment = accompaniment
                                }
                            }
                            .toList()
                            .toObservable()
                            .map { t: List<KtvSongBean> -> arrayListOf<Any>(t, singers) }
                }
                .observeOn(AppSchedulers.main())
                .subscribe(object : HttpObserver<List<Any>>() {
                    override fun onSubscribeCompat(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onNextCompat(songsAndSingers: List<Any>) {
                        val songs = songsAndSingers[0] as List<KtvSongBean>
                        val singers = songsAndSingers[1] as List<SingerBean>
                        // State 4 is the same value used above for an empty keyword, so both cases
                        // look alike to observers.
                        if (songs.isEmpty() && singers.isEmpty()) {
                            getLiveData().value = PageState2(4)
                        } else {
                            // Singers and songs are set before the page state, so observers
                            // reacting to the state find the lists already filled.
                            singersLiveData.value = singers
                            songsLiveData.value = songs
                            getLiveData().value = PageState2(3)
                            loadRelatedResults(songs, singers, loadRelated)
                        }
                    }

                    // NetErrorException maps to state 5; any other exception, including a null
                    // one, maps to 2.
                    override fun onErrorCompat(e: RxCompatException?) {
                        if (e is NetErrorException) {
                            // 网络错误
                            getLiveData().value = PageState2(5)
                        } else {
                            // 其他错误
                            getLiveData().value = PageState2(2)
                        }
                    }
                })
    }


    /**
     * Work runs on the io scheduler. relatedResults is appended first in doOnNext and then inside
     * flatMap, so the singer section always comes before the accompaniment section.
     */
    private fun loadRelatedResults(songs: List<KtvSongBean>, singers: List<SingerBean>, loadRelated: Boolean = false) {
        if (!loadRelated) return
        val relatedResults = ArrayList<Any>()
        // The empty string is only a trigger item; its value is never read.
        Observable.just("")
                .subscribeOn(AppSchedulers.io())
                .doOnNext {
                    if (singers.isNotEmpty()) {
                        relatedResults.add("相关歌手")
                        relatedResults.add(SearchSingerDataVm(singers))
                    }
                }.flatMap {
                    if (songs.isNotEmpty()) {
                        relatedResults.add("相关伴奏")
                        // 每两首伴奏组成一行
                        Observable.fromIterable(songs)
                                .buffer(2)
                                .map {
                                    // Example: five songs buffer into [a,b], [c,d] and [e], giving
                                    // SongPair(a,b), SongPair(c,d) and SongPair(e,null).
                                    return@map if (it.size >= 2)
                                        SongPair(it[0], it[1])
                                    else
                                        SongPair(it[0], null)
                                }.doOnNext {
                                    relatedResults.add(it)
                                }.toList()
                                .map { "" }
                                .toObservable()
                    } else {
                        Observable.just("")
                    }
                }.observeOn(AppSchedulers.main())
                .subscribe(object : HttpObserver<String>() {
                    override fun onSubscribeCompat(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onNextCompat(t: String) {
                        // Skips posting when neither section was added, leaving the previous
                        // related results in place.
                        if (relatedResults.isNotEmpty()) {
                            resultsLiveData.value = relatedResults
                        }
                    }
                })
    }

}
