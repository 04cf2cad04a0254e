/*
 * Shows the songs of one singer in a paged list, where each row can add its song to the play queue
 * or pass it to SongCollectAction. onViewCreated builds the list and subscribes to the presenter's
 * state. It then takes a data source from KtvSongDataFactorys and loads it with the singer id from
 * the arguments, and requestSingerInfo reloads that source for another singer. The source reports
 * back through onDataResult, onError and onNotNextData, which fill the adapter and switch the page
 * between loading, success, empty and error views. Scrolling near the end asks the same source for
 * more, and onReload calls load again.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.base.grid.ChildSelectedListener
import app.ui.anim.ResourceUtils
import app.paging.DataSource2
import app.paging.PageListener
import app.ui.util.ToastHelper
import app.ui.listener.EdgeKeyListener3
import app.ktv.player.adapter.SearchResultSongItem
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleFragment
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.common.dataprovide.KtvSongDataFactorys
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvRecommendSingerBinding
import com.dalsaria.dbmusic.ktv.ui.player.adapter.AccompanyListAdapter
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import com.zenderex.gamma.callback.GammaCallback

class KtvRecommendSingerFragment : BaseLifeCycleFragment(), GammaCallback.OnReloadListener, PageListener<KtvSongBean> {
    lateinit var mBinding: FragmentKtvRecommendSingerBinding
    /**
     * Holds the wrapper that Gamma builds around the inflated root in onCreateView; loadService()
     * returns it.
     */
    lateinit var loadService2: LoadService<*>

    /**
     * Taken from the hosting activity in initView, so queue changes made here go to the
     * activity-scoped model that other fragments of that activity share.
     */
    lateinit var ktvPlayerViewModel: KtvPlayerViewModel

    val mKtvRecommendSingerPresenter: KtvRecommendSingerPresenter by viewModels()

    companion object {
        // The singer is stored as a Serializable under the key "data", which onViewCreated reads
        // back to set the keyword and the title.
        fun newInstance(singer: SingerBean): KtvRecommendSingerFragment {
            return KtvRecommendSingerFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable("data", singer)
                arguments = bundle
            }

        }
    }

    private fun initView() {
        mBinding.recyclerview.setBottomSpace(ResourceUtils.getDimensionPixelOffset(60))
        mBinding.recyclerview.run {
            AccompanyListAdapter(this).apply {
                register(KtvSongBean::class.java, SearchResultSongItem({ bean ->
                    ktvPlayerViewModel.addToQueue(bean).apply {
                        if (this == -1L) {
                            ToastHelper.showToastOnMainThread(
                                ResourceUtils.getStringSafe(R.string.add_to_order_list_all)
                            )
                        } else {
                            ToastHelper.showToastOnMainThread(
                                ResourceUtils.getStringSafe(R.string.add_to_order_list)
                            )
                        }
                    }
                }, SongCollectAction))
            }.let { adapter = it }
            addOnScrollListener(object : EndlessRecyclerViewScrollListener(this) {
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    // Passes this fragment to refresh, so the results come back through
                    // onDataResult.
                    dataSource?.refresh(this@KtvRecommendSingerFragment)
                }
            })
            setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener3() {
                // Returns false only when the focused view inside the selected row is its side
                // content view; with no holder at the selected position, or with focus elsewhere,
                // it returns true.
                override fun onEdgeKeyEventByLeft(): Boolean {
                    val holder = mBinding.recyclerview.findViewHolderForAdapterPosition(mBinding.recyclerview.selectedPosition)
                    if (holder != null) {
                        val itemView = holder.itemView
                        val findFocus = itemView.findFocus()
                        if (findFocus != null && findFocus.id == R.id.fl_view_item_search_result_side_content) {
                            return false
                        }
                    }
                    return true
                }
            })
            addOnChildViewHolderSelectedListener(object : ChildSelectedListener() {
                override fun onChildViewHolderSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                    super.onChildViewHolderSelected(parent, child, position, subposition)
                    // Example: selecting position 5 in a 9-item list shows the mask, while
                    // position 4, or any position in an 8-item list, hides it; a missing adapter
                    // counts as 0 items.
                    ViewHelper.setVisibleOrGone(mBinding.maskView, position >= 5 && (mBinding.recyclerview.adapter?.itemCount
                            ?: 0) > 8)
                }
            })

            // The adapter is bound to the activity's lifecycle, not the fragment's.
            activity?.apply {
                ktvPlayerViewModel = ViewModelProviders.of(this).get(KtvPlayerViewModel::class.java)
                if (mBinding.recyclerview.adapter is AccompanyListAdapter) {
                    (mBinding.recyclerview.adapter as AccompanyListAdapter).bindLifecycle(this)
                }
            }
        }
    }

    private fun setListener() {
        // Maps presenter state codes 1 to 5 onto the page-state calls; any other code is ignored.
        mKtvRecommendSingerPresenter.observeState(
            this,
            { v ->
                when (v.state) {
                    1 -> onRequestLoading()
                    2 -> onRequestPageError(v.code)
                    3 -> onRequestPageSuccess()
                    4 -> onRequestPageEmpty()
                    5 -> onRequestPageNetError()
                }
            }
        )
    }

    override fun loadService(): LoadService<*> = loadService2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding keeps the raw root, while the view handed back is the load layout wrapped
        // around that root.
        mBinding = FragmentKtvRecommendSingerBinding.bind(inflater.inflate(R.layout.fragment_ktv_recommend_singer, container, false))
        loadService2 = Gamma.getDefault().register(mBinding.root, this)
        return loadService2.getLoadLayout()
    }


    var dataSource: DataSource2<KtvSongBean>? = null
    override fun onDataResult(songBeans: MutableList<KtvSongBean>, page: Int) {
        // Results that arrive before initView has set an adapter are dropped.
        if (mBinding.recyclerview.adapter == null) {
            return
        }
        // A page of 1 or less replaces the list; higher pages are appended to it.
        if (page <= 1) {
            if (songBeans.isNotEmpty()) {
                if (mBinding.recyclerview.adapter is AccompanyListAdapter) {
                    (mBinding.recyclerview.adapter as AccompanyListAdapter).setPendingCallback {
                        mBinding.recyclerview.adapter?.notifyDataSetChanged()
                        ViewHelper.requestFocusDeep(mBinding.recyclerview)
                    }
                    (mBinding.recyclerview.adapter as AccompanyListAdapter).setItems(songBeans)
                }
                onRequestPageSuccess()
            } else {
                // Only an empty first page shows the empty view; an empty later page leaves the
                // list and page state unchanged.
                onRequestPageEmpty()
            }
        } else {
            if (songBeans.isNotEmpty()) {
                // Appends to the list the adapter already holds, then passes that same list back
                // to setItems.
                val items =
                    (mBinding.recyclerview.adapter as AccompanyListAdapter).getItems() as ArrayList<KtvSongBean>
                items.addAll(songBeans)
                if (mBinding.recyclerview.adapter is AccompanyListAdapter) {
                    (mBinding.recyclerview.adapter as AccompanyListAdapter).setPendingCallback {
                        mBinding.recyclerview.adapter?.notifyDataSetChanged()
                    }
                    (mBinding.recyclerview.adapter as AccompanyListAdapter).setItems(items)
                }
                onRequestPageSuccess()
            }

        }
    }

    override fun onError(state: Int) {
        onRequestPageError(state)
    }

    override fun onNotNextData() {
        // The empty view appears only when no rows were loaded; otherwise the end of the data
        // leaves the list as it is.
        if (mBinding.recyclerview.adapter?.itemCount == 0) {
            onRequestPageEmpty()
        }
    }

    override fun onReload(v: View?) {
        // Shows the loading view, then calls load again with whatever keyword the source already
        // holds.
        onRequestLoading()
        dataSource?.load(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setListener()
        // The keyword is set and the load starts only when the arguments carry a SingerBean;
        // otherwise the list stays unloaded.
        dataSource = KtvSongDataFactorys().getDataSource(101)
        arguments?.apply {
            val singerBean = getSerializable("data")
            if (singerBean is SingerBean) {
                dataSource?.setKeyword(singerBean.singer_id)
                dataSource?.load(this@KtvRecommendSingerFragment)
                mBinding.fragmentKtvRecommendSingerTitle.text = singerBean.singer_name
            }
        }
    }

    fun requestSingerInfo(singer: SingerBean) {
        // Reuses the source created in onViewCreated and only replaces its keyword; the title text
        // is not changed here.
        onRequestLoading()
        dataSource?.setKeyword(singer.singer_id)
        dataSource?.load(this)
    }
}
