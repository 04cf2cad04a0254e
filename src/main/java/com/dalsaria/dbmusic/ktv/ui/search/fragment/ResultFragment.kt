/*
 * Shows KTV search results for the keyword held in a presenter shared with the host activity.
 * After the view is created it watches that keyword. A blank keyword shows the empty page, and any
 * other keyword shows loading and starts a search on this fragment's own presenter. Each result
 * set that presenter delivers is passed to loadData.
 */
package com.dalsaria.dbmusic.ktv.ui.search.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchKeywordPresenter
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchResultPresenter

class ResultFragment : BaseSearchFragment() {

    /**
     * Taken from the activity's ViewModelProvider, so it is the same instance the search activity
     * writes debounced keywords into.
     */
    var mKtvSearchKeywordPresenter: KtvSearchKeywordPresenter? = null

    val mSearchPresenter: KtvSearchResultPresenter by viewModels()

    private fun initView() {
        activity?.also {
            mKtvSearchKeywordPresenter = ViewModelProviders.of(it)[KtvSearchKeywordPresenter::class.java]
            // The activity, not this fragment, is the lifecycle owner here, so onDestroy must
            // unobserve explicitly.
            mKtvSearchKeywordPresenter!!.observe2(
                it,
                Observer { keyword ->
                    if (keyword.isNullOrEmpty()) {
                        onRequestPageEmpty()
                    } else {
                        onRequestLoading()
                        mSearchPresenter.search(keyword, true)
                    }
                }
            )
        }
        mSearchPresenter.observeResults(this) {
            loadData(it)
        }
    }

    /**
     * The base class drives loading through the fragment-scoped search presenter, not the shared
     * keyword presenter.
     */
    override fun loadPresenter(): BaseViewModel = mSearchPresenter

    override fun onDestroy() {
        super.onDestroy()
        mKtvSearchKeywordPresenter?.unobserve()
    }

    override fun onRequestPageEmpty() {
        loadService?.showCallback(LayoutEmpty::class.java)
    }

    override fun onRequestPageError(code: Int) {
        loadService?.showCallback(LayoutError::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun requestData() {
        // Repeats the search for the current keyword: null or empty does nothing, while "abc"
        // calls search("abc", true).
        val keyword = mKtvSearchKeywordPresenter?.keywordLiveData?.value ?: ""
        if (keyword.isNotEmpty()) {
            mSearchPresenter.search(keyword, true)
        }
    }

    companion object {
        fun create(): ResultFragment = ResultFragment()
    }
}
