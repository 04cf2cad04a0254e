/*
 * Adds the recommendation tab to the base search list. A fragment-scoped RecommendPresenter is
 * handed to the base through loadPresenter, and data is requested with
 * requestSearchRecommend(true). Each list the presenter emits goes into the base list through
 * loadData, and the list observer is removed on destroy.
 */
package com.dalsaria.dbmusic.ktv.ui.search.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel

class RecommendFragment : BaseSearchFragment() {

    private val mSearchPresenter by viewModels<RecommendPresenter>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super has already called requestData, so this list observer is attached after the
        // request is sent.
        super.onViewCreated(view, savedInstanceState)
        setListener()
    }

    override fun requestData() {
        mSearchPresenter.requestSearchRecommend(true)
    }

    override fun loadPresenter(): BaseViewModel {
        return mSearchPresenter
    }

    override fun onDestroy() {
        super.onDestroy()
        mSearchPresenter.removeListObserver()
    }

    companion object {
        fun createFragment(): RecommendFragment {
            return RecommendFragment()
        }
    }

    private fun setListener() {
        mSearchPresenter.observeListLiveData(this) {
            loadData(it)
        }
    }
}
