/*
 * Shows MV search results in a three-column grid and switches page-state layouts around it. The
 * keyword comes from an activity-scoped SearchResultVm. Both loadData at view creation and the
 * keyword observer pass it to a DataSource2 and start a load. The data source answers through the
 * PageListener callbacks onDataResult, onNotNextData and onError, which fill the MultiTypeAdapter
 * and move the LoadService between the loading, success, empty, error and network-error layouts.
 * requestFocus reads the layout on screen to choose a D-pad focus target, while the edge-key
 * handlers pass focus to the activity or the parent fragment.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveMVData
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSearchData
import com.dalsaria.dbmusic.databinding.FragmentSearchMvBinding
import com.dalsaria.dbmusic.model.db.pojo.MvBean
import com.dalsaria.dbmusic.model.mv.MvDataFactorys
import com.dalsaria.dbmusic.model.search.vm.SearchResultVm
import com.zenderex.gamma.callback.GammaCallback
import com.zenderex.gamma.callback.SuccessCallback

import app.core.AppManager
import app.device.EventReporter
import app.helper.AnimationHelper
import app.helper.MusicViewUtils
import app.helper.SongPlaybackHelper
import app.mv.adapter.MvItem
import app.paging.DataSource2
import app.paging.PageListener
import app.ui.anim.ResourceUtils
import app.page.state.core.ErrorRenderer
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService
import app.ui.listener.EdgeKeyListener3
import app.transceiver.fragment.contract.FocusRequester
import app.transceiver.fragment.contract.FunFragmentHost
import app.util.call.ParamAction
import app.util.collection.CollectionUtils

/**
 * 搜索结果 – MV 列表页。
 * <p>
 * 观察 [SearchResultVm] 中的搜索关键词，关键词变化后更新数据源并触发加载。
 */
class SearchMvFragment : BaseFragment(),
        SearchMvContract.IViewer,
        FunFragmentHost,
        PageListener<MvBean>,
        GammaCallback.OnReloadListener {

    private val mPresenter: SearchMvPresenter by lazy { SearchMvPresenter(this) }
    /**
     * Scoped to the activity, so every fragment of that activity that asks for SearchResultVm gets
     * this same instance and its keyword LiveData.
     */
    private val mSearchResultVm: SearchResultVm by lazy { ViewModelProviders.of(requireActivity()).get(SearchResultVm::class.java) }

    private lateinit var mViewBinding: FragmentSearchMvBinding
    /**
     * Set in onCreateView; every page-state method uses it, so none of them may run before the
     * view is created.
     */
    private lateinit var loadService: LoadService<*>

    private var multiTypeAdapter: MultiTypeAdapter? = null
    private var dataSource: DataSource2<MvBean>? = null

    /** MV 网格每行卡片数。 */
    private val spanCount: Int = 3

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        mViewBinding = FragmentSearchMvBinding.bind(inflater.inflate(R.layout.fragment_search_mv, container, false))
        // The returned loadLayout wraps the inflated root and becomes the fragment view, so state
        // layouts can replace the content; passing this fragment routes retry taps to onReload.
        loadService = Gamma.getDefault().register(mViewBinding.root, this)
        return loadService.loadLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and data source must exist before setListener and loadData, since their
        // calls go through safe calls that silently do nothing on null.
        initViewState()
        initData()
        setListener()
        loadData()
    }

    private fun initData() {
        dataSource = MvDataFactorys().createDataSource(78)
    }

    private fun initViewState() {
        multiTypeAdapter = MultiTypeAdapter()
        // MvItem takes two Int actions: the first is the no-op IgnoredPositionClick, the second
        // forwards the clicked adapter position to onItemClick.
        multiTypeAdapter?.register(MvBean::class.java, MvItem(IgnoredPositionClick, object : ParamAction<Int> {
            override fun call(`object`: Int) {
                onItemClick(`object`)
            }
        }))

        mViewBinding.recyclerView.apply {
            setNumColumns(spanCount)
            setVerticalSpacing(ResourceUtils.getDimensionPixelOffset(60))
            adapter = multiTypeAdapter
        }
    }

    private fun loadData() {
        // The keyword is null until a search happens; the data source still receives it, but a
        // load only starts for a non-null keyword.
        val keyword = mSearchResultVm.keywordData?.value
        dataSource?.setKeyword(keyword)
        if (keyword != null) {
            dataSource?.load(this)
        }
    }

    private fun onItemClick(position: Int) {
        val adapter = multiTypeAdapter ?: return
        // getOrDefault yields null for an out-of-range position, and anything that is not an
        // MvBean is ignored.
        val item = CollectionUtils.getOrDefault(adapter.items, position, null)
        if (item !is MvBean) return
        AppManager.getInstance().statisticManager.playMv(context, item)
        // Reports the zero-based row and column; with spanCount 3, position 7 gives row 2 and
        // column 1.
        EventReporter.getInstance().reportApi.reportSearchByResult(
                item.mv_id,
                "mv",
                item.mv_name,
                position / spanCount,
                position % spanCount
        )
    }

    private fun setListener() {
        // Each non-null keyword change shows the loading layout before the data source is given
        // the new keyword and reloaded.
        mSearchResultVm.keywordData.observe(
                viewLifecycleOwner,
                Observer { keyWord ->
                    if (keyWord != null) {
                        onRequestLoading()
                        dataSource?.setKeyword(keyWord)
                        dataSource?.load(this)
                    }
                }
        )

        mViewBinding.recyclerView.setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener3() {
            override fun onEdgeKeyEventByBack(): Boolean {
                // Past the first two rows (selected position above 6 with three columns), Back
                // scrolls to the top and is consumed; at position 6 or less it hands focus onward.
                return if (mViewBinding.recyclerView.selectedPosition > spanCount * 2) {
                    mViewBinding.recyclerView.scrollToPosition(0)
                    true
                } else {
                    val ac = activity
                    // An activity implementing FocusRequester takes focus; otherwise the
                    // listener's default Back handling decides.
                    if (ac is FocusRequester) ac.requestFocus() else super.onEdgeKeyEventByBack()
                }
            }

            override fun onEdgeKeyEventByDown(): Boolean {
                val child = mViewBinding.recyclerView.focusedChild
                AnimationHelper.cancelAnimation(child)
                // Returning true consumes the key, so focus stays in the grid at its bottom edge.
                return true
            }

            override fun onEdgeKeyEventByRight(): Boolean {
                val child = mViewBinding.recyclerView.focusedChild
                AnimationHelper.resetAnimation(child)
                return true
            }

            override fun onEdgeKeyEventByUp(): Boolean {
                val parent = parentFragment
                // Asks a FunFragmentHost parent to focus using this fragment's tag; returning
                // false leaves the Up key unhandled here.
                return if (parent is FunFragmentHost) parent.requestFocus(tag) else false
            }
        })
        mViewBinding.recyclerView.addOnScrollListener(object : EndlessRecyclerViewScrollListener(mViewBinding.recyclerView) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                // Results of this call come back through onDataResult with this fragment as
                // listener.
                dataSource?.refresh(this@SearchMvFragment)
            }
        })
        mViewBinding.recyclerView.setBottomSpace(ResourceUtils.getDimensionPixelOffset(100))
    }

    override fun onDataResult(data: List<MvBean>, page: Int) {
        multiTypeAdapter?.let {
            // A page of 1 or less replaces the whole list and shows the success layout; later
            // pages are appended without touching the page state.
            if (page <= 1) {
                it.setItems(data)
                it.notifyDataSetChanged()
                onRequestPageSuccess()
            } else {
                @Suppress("UNCHECKED_CAST")
                val insert = it.items as MutableList<MvBean>
                val oldSize = insert.size
                insert.addAll(data)
                it.setItems(insert)
                val newSize = insert.size
                it.notifyItemRangeInserted(oldSize, newSize - oldSize)
                // The same range is reported as both inserted and changed.
                it.notifyItemRangeChanged(oldSize, newSize - oldSize)
            }
        }
    }

    override fun onNotNextData() {
        // The empty layout appears only when nothing is loaded yet; otherwise earlier pages stay
        // visible.
        if (multiTypeAdapter?.items.isNullOrEmpty()) {
            onRequestPageEmpty()
        }
    }

    override fun onError(errorCode: Int) {
        // Codes that SongPlaybackHelper treats as retryable close the whole activity instead of
        // showing an error layout.
        if (SongPlaybackHelper.isRetryableCode(errorCode)) {
            activity?.finish()
        } else {
            // Errors after items are loaded are ignored so the list stays; with an empty list,
            // -10001 gets the network-error layout and any other code the generic error layout.
            if (multiTypeAdapter?.items.isNullOrEmpty()) {
                if (errorCode == -10001) {
                    onRequestPageNetError()
                } else {
                    onRequestPageError(errorCode)
                }
            }
        }
    }

    override fun onReload(view: View?) {
        // Shows loading and loads again with whatever keyword the data source already holds.
        loadService.showCallback(LayoutLoading::class.java)
        dataSource?.load(this)
    }

    override fun onRequestLoading() {
        loadService.showCallback(LayoutLoading::class.java)
    }

    override fun onRequestPageEmpty() {
        loadService.showCallback(LayoutNoSearchData::class.java)
        // The callback runs on the shown empty view, pushing its content down by 150 and setting
        // the title text.
        loadService.setCallBack(LayoutNoSearchData::class.java) { _, view ->
            MusicViewUtils.setContentTopMargin(view, loadService.loadLayout, 150)
            val txv = view.findViewById<TextView>(R.id.layout_title)
            txv!!.text = "未搜索到您想要的MV，请重试"
        }
    }

    override fun onRequestPageError(errorCode: Int) {
        loadService.showCallback(LayoutError::class.java)
        loadService.setCallBack(LayoutError::class.java) { _, view ->
            MusicViewUtils.setContentTopMargin(view, loadService.loadLayout, 150)
        }
    }

    override fun onRequestPageNetError() {
        loadService.showCallback(LayoutNetError::class.java)
        loadService.setCallBack(LayoutNetError::class.java) { _, view ->
            MusicViewUtils.setContentTopMargin(view, loadService.loadLayout, 150)
        }
    }

    override fun onRequestPageSuccess() {
        loadService.showSuccess()
        ViewHelper.setVisible(mViewBinding.recyclerView)
    }

    override fun requestFocus(tag: String?): Boolean {
        // The class of the visible layout picks the focus target: the grid on success, the retry
        // button on the error, no-love-MV and empty layouts; any other layout, such as loading,
        // no-search-data or net error, returns false.
        val callback = loadService.currentCallback
        when {
            callback == SuccessCallback::class.java -> {
                ViewHelper.requestFocusDeep(mViewBinding.recyclerView)
                return true
            }
            callback == LayoutError::class.java -> {
                // Passing the renderer lets it run on that layout's view and focus the retry
                // button.
                loadService.setCallBack(LayoutError::class.java, ErrorRetryFocusForError)
                return true
            }
            callback == LayoutNoLoveMVData::class.java -> {
                loadService.setCallBack(LayoutNoLoveMVData::class.java, ErrorRetryFocusForNoLoveMv)
                return true
            }
            callback == LayoutEmpty::class.java -> {
                loadService.setCallBack(LayoutEmpty::class.java, ErrorRetryFocusForEmpty)
                return true
            }
        }
        return false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        XLog.i("search_mv$hidden")
        if (hidden) {
            // Scrolling to the top while hidden makes the grid start at its first row when shown
            // again.
            mViewBinding.recyclerView.scrollToPosition(0)
        }
    }

    override fun reset() {
        // Empties the grid with a fresh list; the current page-state layout is left as it is.
        multiTypeAdapter?.setItems(arrayListOf<Any?>())
        multiTypeAdapter?.notifyDataSetChanged()
    }

    override fun getFragmentFun(): String {
        return "search_mv_list"
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    /**
     * No-op action for MvItem's first callback slot.
     */
    object IgnoredPositionClick : ParamAction<Int> {
        override fun call(`object`: Int?) {
        }
    }

    /**
     * Focuses the retry button inside the layout view it receives; the next two objects have the
     * same body, one for each layout type.
     */
    object ErrorRetryFocusForError : ErrorRenderer {
        override fun order(context: Context, view: View) {
            ViewHelper.requestFocusDeep(view.findViewById<View>(R.id.layout_error_retry_bt))
        }
    }

    object ErrorRetryFocusForNoLoveMv : ErrorRenderer {
        override fun order(context: Context, view: View) {
            ViewHelper.requestFocusDeep(view.findViewById<View>(R.id.layout_error_retry_bt))
        }
    }

    object ErrorRetryFocusForEmpty : ErrorRenderer {
        override fun order(context: Context, view: View) {
            ViewHelper.requestFocusDeep(view.findViewById<View>(R.id.layout_error_retry_bt))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance(): SearchMvFragment = SearchMvFragment()
    }
}
