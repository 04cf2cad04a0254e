/*
 * Shows song and singer search results inside the KTV player, driven by a keyword held in an
 * activity-scoped presenter. initView obtains the shared keyword presenter, the player view model
 * and a fragment-scoped result presenter. setListener then starts a search on each keyword change
 * and pushes result songs, with the current singers, into the result view. A Gamma LoadService
 * wraps the layout to switch between loading, empty, error and content pages, and onReload repeats
 * the last search. Result actions either queue a song, move it to the top, or hand singer events
 * to the SingerActions passed to requestSaveControl.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment.search

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleFragment
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvPlaySearchResultBinding
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import com.zenderex.gamma.callback.GammaCallback
import com.zenderex.gamma.callback.SuccessCallback

import app.ui.anim.ResourceUtils
import app.ui.util.ToastHelper
import app.ktv.AppContainer
import app.ktv.player.playback.lyric.LyricFragmentHost
import app.ktv.player.playback.lyric.SingerActions
import app.ktv.player.playback.state.SongSingerActions
import app.cache2.HttpRequestRegistry

import app.rx.HttpObserver
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * 唱歌中搜索
 *
 */
class KtvSearchResultFragment : BaseLifeCycleFragment(), LyricFragmentHost,
    GammaCallback.OnReloadListener {
    private lateinit var mBinding: FragmentKtvPlaySearchResultBinding
    /**
     * Wraps the binding root, and its loadLayout is what onCreateView returns as the fragment's
     * view.
     */
    private lateinit var loadService2: LoadService<*>
    private lateinit var mViewModel: KtvSearchResultPresenter
    lateinit var ktvPlayerViewModel: KtvPlayerViewModel

    /**
     * Set only when an activity is attached, so every use is null-guarded.
     */
    private var mKeywordViewModel: KtvSearchKeywordPresenter? = null

    /**
     * Last keyword received; onReload searches it again.
     */
    var searchStr: String? = null
    /**
     * Null until requestSaveControl runs, and until then reset and singer events are dropped.
     */
    var listener: SingerActions? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentKtvPlaySearchResultBinding.bind(
            inflater.inflate(R.layout.fragment_ktv_play_search_result, container, false)
        )


        // Starts in the loading state, so nothing is shown until a search result, the empty state
        // or an error page replaces it.
        val gamma = Gamma.beginBuilder()
            .addCallback(LayoutEmpty())
            .addCallback(LayoutLoading())
            .addCallback(LayoutError())
            .addCallback(LayoutNetError())
            .setDefaultCallback(LayoutLoading::class.java)
            .build()
        // Passing this as the reload listener routes the error pages' retry to onReload.
        loadService2 = gamma.register(mBinding.root, this)
        return loadService2.loadLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first, because setListener reads the lateinit mViewModel.
        initView()
        setListener()
    }

    private fun setListener() {

        activity?.let {
            if (null != mKeywordViewModel) {
                // A null or empty keyword clears the result view instead of searching, and any
                // other keyword triggers a loading request followed by a search.
                mKeywordViewModel!!.observe2(it, Observer {
                    searchStr = it
                    if (TextUtils.isEmpty(searchStr)) {
                        mBinding.searchResultView.empty()
                    } else {
                        onRequestLoading()
                        mViewModel.search(searchStr!!)
                    }

                })
            }
        }

        mBinding.searchResultView
            .addOnKtvSearchResultListener(object : SongSingerActions {
                override fun onReset() {
                    listener?.reloadSingers()
                }

                override fun onSongChanged(data: KtvSongBean) {
                    // A toast appears only when moveToTop returns true, and a false result stays
                    // silent.
                    if (AppContainer.getInstance().getModelManager().moveToTop(data)) {
                        ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.add_to_order_list_top))

                    }
                }

                override fun onSongSelected(bean: KtvSongBean) {
                    // addToQueue runs right away on the calling thread, because just() takes a
                    // ready value, and only the delivery of its result uses the two schedulers.
                    Observable.just(ktvPlayerViewModel.addToQueue(bean))
                        .subscribeOn(HttpRequestRegistry.getHomeCache())
                        .observeOn(HttpRequestRegistry.getPlaylistCache())
                        .subscribe(object : HttpObserver<Long>() {
                            override fun onSubscribed(d: Disposable) {
                                // The subscription is tracked by the keyword presenter, so it is
                                // not tracked at all when that presenter is null.
                                mKeywordViewModel?.addDisposable(d)
                            }

                            override fun onResult(e: Long) {
                                // A result of -1 shows the "all" toast and posts nothing, while
                                // any other value shows the added toast and posts an ordered-list
                                // add event.
                                if (e == -1L) {
                                    ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.add_to_order_list_all))
                                } else {
                                    ToastHelper.showToastOnMainThread(
                                        ResourceUtils.getStringSafe(
                                            R.string.add_to_order_list
                                        )
                                    )
                                    KtvRxBusHelper.postOrderedListEvent(
                                        KtvOrderedListEvent.add(
                                            null
                                        )
                                    )
                                }
                            }
                        })

                }

                override fun onSingerSelected(it: SingerBean) {
                    listener?.onSingerSelected(it)

                }
            }
            )


        mViewModel.observeSongs(this, object : Observer<List<KtvSongBean>> {
            override fun onChanged(t: List<KtvSongBean>) {
                // Songs are paired with the singers value at that moment, or an empty list if
                // there is none, and a change to the singers alone does not trigger this.
                mBinding.searchResultView
                    .loadData(
                        mViewModel.singersLiveData.value ?: ArrayList(),
                        t
                    )

            }
        })

        if (mKeywordViewModel != null) {
            val ktvPlayerViewModelLiveData = mKeywordViewModel!!.keywordLiveData

            // A keyword that already exists is searched right away, without the loading request
            // the observer makes.
            ktvPlayerViewModelLiveData?.value?.let {
                mViewModel.search(it)
            }
        }
        mBinding.searchResultView.register(activity as FragmentActivity)
    }


    override fun requestSaveControl(mKtvSearchViewControl: SingerActions) {
        this.listener = mKtvSearchViewControl
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    override fun requestFocus() {
        mBinding.searchResultView.requestCurrentFocus()
    }

    override fun loadService(): LoadService<*> {
        return loadService2
    }


    private fun initView() {

        activity?.let {
            mKeywordViewModel = ViewModelProviders.of(it).get(
                KtvSearchKeywordPresenter::class.java
            )
            ktvPlayerViewModel = ViewModelProviders.of(it).get(
                KtvPlayerViewModel::class.java
            )
        }

        // The result presenter is scoped to this fragment, while the keyword and player models are
        // scoped to the activity and outlive it.
        mViewModel = ViewModelProviders.of(this)
            .get(KtvSearchResultPresenter::class.java)

        register(mViewModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The keyword observer was registered with the activity as owner, so it is removed here
        // explicitly.
        mKeywordViewModel?.unobserve()
    }

    /**
     * Acts only when msg matches the current keyword, with a null keyword compared as "". When
     * content is showing, focus moves into the results. Otherwise the current page is set again
     * with ErrorRetryListener, which focuses the retry button.
     */
    override fun downOperate(msg: String) {


        if (TextUtils.equals(msg, mKeywordViewModel?.keywordLiveData?.value ?: "")) {

            if (loadService?.currentCallback == SuccessCallback::class.java) {

                val songs = mViewModel.songsLiveData.value
                // A null song list still gets focus, and only a non-null empty list returns early.
                if (songs != null && songs!!.isEmpty()) {
                    return
                }
                mBinding.searchResultView.requestCurrentFocus()
            } else {
                loadService?.setCallBack(loadService?.currentCallback, ErrorRetryListener())
            }

        }


    }


    /**
     * Uses the same branching as the keyword observer, but searches an empty string when searchStr
     * is null.
     */
    override fun onReload(v: View?) {
        if (TextUtils.isEmpty(searchStr)) {
            mBinding.searchResultView.empty()
        } else {
            onRequestLoading()
            mViewModel.search(searchStr ?: "")
        }
    }

    companion object {
        /**
         * Takes no arguments, because the keyword arrives through the shared presenter.
         */
        fun newInstance(): KtvSearchResultFragment {
            return KtvSearchResultFragment()
        }
    }


}
