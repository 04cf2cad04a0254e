/*
 * Hosts the KTV search screen: an on-screen keyboard, a fragment area and a top button, with D-pad
 * keys moving focus between them. Each keyboard input passes through a 300 ms debounce into the
 * shared keyword presenter that the result fragment observes. The fragment area switches at once:
 * recommendations for an empty keyword, results otherwise. currentFragment tracks the fragment
 * last created or selected, and the key listeners send focus to it. The debounce is built in
 * initView before any input can arrive, and it is ended and disposed in onDestroy.
 */
package com.dalsaria.dbmusic.ktv.ui.search.ui

import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.util.call.Action
import app.rx.HttpObserver
import app.ktv.AppContainer
import app.ktv.search.nav.SearchFocusable
import app.ktv.search.nav.SearchFragmentHost
import app.cache2.HttpRequestRegistry
import app.ui.util.ToastHelper
import app.ui.anim.FragmentSwitcher
import app.ui.anim.KeyEvents
import app.ui.anim.ResourceUtils
import app.base.util.NetworkUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleActivity
import com.dalsaria.dbmusic.business.widget.search.SearchKeyboardView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ActivityKtvSearchBinding
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchKeywordPresenter
import com.dalsaria.dbmusic.ktv.ui.search.fragment.RecommendFragment
import com.dalsaria.dbmusic.ktv.ui.search.fragment.ResultFragment
import com.dalsaria.rapidrouter.api.annotations.RRUri
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

@RRUri(uri = "music://ktv-search")
class KtvSearchActivity : BaseLifeCycleActivity<ActivityKtvSearchBinding>(), SearchKeyboardView.InputChangedListener, SearchFocusable {

    private var queryEmitter: PublishSubject<String>? = null
    private var searchDisposable: Disposable? = null
    /**
     * Set both when a fragment is created and when one is selected, so focus routing always
     * targets the visible fragment.
     */
    var currentFragment: SearchFragmentHost? = null

    /**
     * Builds the fragment for the tag through createFragment2 when needed. On selection, a
     * SearchFragmentHost becomes currentFragment and is scrolled to its top.
     */
    private fun showFragment(tag: String) {
        FragmentSwitcher.showFragment(
            supportFragmentManager,
            tag,
            object : FragmentSwitcher.ContextProvider2 {
                override fun context(): Int = R.id.activity_ktv_search_content_fl

                override fun createFragment(tag: String): BaseFragment = createFragment2(tag)

                override fun selectFragment(baseFragment: Fragment) {
                    if (baseFragment is SearchFragmentHost) {
                        currentFragment = baseFragment
                        currentFragment?.requestMoveTop()
                    }
                }
            }
        )
    }

    /**
     * Any tag other than searchResultTag, including unknown ones, produces a recommendation
     * fragment.
     */
    private fun createFragment2(tag: String): BaseFragment =
        if (tag == searchResultTag) {
            ResultFragment.create().also {
                currentFragment = it
            }.requestFragment()
        } else if (tag == recommendationTag) {
            RecommendFragment.createFragment().also {
                currentFragment = it
            }.requestFragment()
        } else {
            RecommendFragment.createFragment().also {
                currentFragment = it
            }.requestFragment()
        }

    /**
     * Activity-scoped, so ResultFragment's activity-level lookup gets this same presenter.
     */
    val keywordViewModel by viewModels<KtvSearchKeywordPresenter>()

    override fun moveFocusToTop() {
        ViewHelper.requestFocusDeep(mBinding.pointedButton)
    }

    // 处理输入变化，带有防抖
    private fun postSearchQuery(keyword: String) {
        // When offline, the keyword is not emitted and the result fragment keeps its old keyword,
        // but onInputChanged still switches fragments.
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastHelper.showToastOnMainThread("网络异常，请连接网络")
            return
        }
        // Until setupQueryDebounce runs, queryEmitter is null and the keyword is silently dropped.
        queryEmitter?.onNext(keyword)
    }
    override fun initView() {
        initViewState()
        showFragment(recommendationTag)
    }
    private fun initViewState() {
        ResourceUtils.setLeftDrawable(mBinding.activitySearchInputTxt, R.drawable.icon_search_nor, 50, 50)
        // 初始化防抖处理
        setupQueryDebounce()
    }

    private fun setupQueryDebounce() {
        queryEmitter = PublishSubject.create<String>()
        // Only the last keyword after 300 ms without input passes through. Typing "a", "ab", "abc"
        // 100 ms apart publishes just "abc".
        queryEmitter!!.debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(HttpRequestRegistry.getPlaylistCache())
            .subscribe(object :
                HttpObserver<String>() {
                public override fun onNextCompat(keyword: String?) {
                    keywordViewModel.keywordLiveData.setValue(keyword ?: "")
                }

                public override fun onSubscribeCompat(d: Disposable?) {
                    // Kept so onDestroy can release this subscription.
                    searchDisposable = d
                }
            })
    }
    override fun loadData() {
        // Posted to the keyboard view's queue so the focus request runs after the current work on
        // the main thread, not during setup.
        mBinding.keyboardView.post(object : Runnable {
            override fun run() {
                mBinding.keyboardView.requestDefaultFocus()
                mBinding.keyboardView.requestDefaultFocus()
                mBinding.keyboardView.requestDefaultFocus()
            }
        })
    }

    override fun getGetViewBinding(): ActivityKtvSearchBinding =
        ActivityKtvSearchBinding.inflate(LayoutInflater.from(this))

    override fun requestFocus(): Boolean {
        ViewHelper.requestFocusDeep(mBinding.keyboardView)
        return true
    }

    override fun setListener() {
        mBinding.keyboardView.setInputChangedListener(this)
        mBinding.pointedButton.setOnClickListener {
            AppContainer.getInstance().getAppPresenter().openNewList(it.context)
        }
        // D-pad down gives focus to the current fragment and D-pad left returns it to the
        // keyboard. Both are consumed, and other keys fall through.
        mBinding.pointedButton.setOnKeyListener { _, keyCode, event ->
            if (KeyEvents.isKeyDown(event)) {
                if (KeyEvents.isDpadDown(keyCode)) {
                    currentFragment?.requestFocus()
                    return@setOnKeyListener true
                }
                if (KeyEvents.isDpadLeft(keyCode)) {
                    ViewHelper.requestFocusDeep(mBinding.keyboardView)
                    return@setOnKeyListener true
                }
            }
            false
        }
        mBinding.keyboardView.setKeyRightListener(object : Action {
            override fun call() {
                // If there is no fragment or it declines focus, focus goes to the top button
                // instead.
                if (currentFragment?.requestFocus() != true) {
                    ViewHelper.requestFocusDeep(mBinding.pointedButton)
                }
            }
        })
    }

    override fun onDestroy() {
        // Ends the keyword stream and then disposes the subscription captured in
        // onSubscribeCompat.
        queryEmitter?.onComplete()
        searchDisposable?.dispose()
        super.onDestroy()
    }

    override fun onInputChanged(keyword: String?) {
        // 调用带防抖的输入处理
        postSearchQuery(keyword ?: "")
        // The empty keyword has still been sent through the debounce, so ResultFragment will show
        // its empty page about 300 ms later.
        if (keyword.isNullOrEmpty()) {
            mBinding.activitySearchInputTxt.text = ""
            showFragment(recommendationTag)
        } else {
            mBinding.activitySearchInputTxt.text = keyword
            showFragment(searchResultTag)
        }
    }

    companion object {
        /**
         * Serves both as the fragment manager tag and as the key createFragment2 uses to choose
         * which fragment to build.
         */
        val searchResultTag = "FRAGMENT_TAG_SEARCH_RESULT"
        val recommendationTag = "FRAGMENT_TAG_RECOMMENDATION"
    }
}
