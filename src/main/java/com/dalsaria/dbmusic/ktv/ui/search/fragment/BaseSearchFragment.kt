/*
 * Shows a list of KTV search results inside a Gamma load service, so that loading, error, empty
 * and network-error pages can replace the list. On view creation it gets the subclass's view
 * model, observes its numeric state, builds the multi-type adapter and edge-key handlers, and only
 * then requests data. Subclasses push rows in through loadData. A window-wide focus listener,
 * added in initView and removed in onDestroy, clears the selected row's focus look whenever focus
 * moves outside a result row's content.
 */
package com.dalsaria.dbmusic.ktv.ui.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleFragment
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import app.ui.anim.ResourceUtils
import app.ui.listener.EdgeKeyListener3
import app.ktv.AccompanimentMapper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvSearchBinding
import com.dalsaria.dbmusic.ktv.ui.search.adapter.KtvAccompanyListAdapter
import app.ktv.search.nav.SearchFocusable
import app.ktv.search.nav.SearchFragmentHost
import app.ktv.search.item.SearchKtvComposeItem
import app.ktv.search.item.SearchSingerSectionItem
import app.ktv.search.item.SearchTitleItem
import app.ktv.search.model.SongPair
import com.dalsaria.dbmusic.ktv.ui.search.view.SearchKtvComposeItemView
import com.dalsaria.dbmusic.ktv.ui.search.vm.SearchSingerDataVm
import app.base.grid.ChildSelectedListener
import com.zenderex.gamma.callback.GammaCallback
import com.zenderex.gamma.callback.SuccessCallback
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService

abstract class BaseSearchFragment : BaseLifeCycleFragment(), SearchFragmentHost, GammaCallback.OnReloadListener {

    private lateinit var mBinding: FragmentKtvSearchBinding
    private lateinit var mLoadService: LoadService<*>
    /**
     * Assigned in onViewCreated before setListener runs, so any earlier access would throw.
     */
    private lateinit var mSearchPresenter: BaseViewModel

    /**
     * Fires for every focus change in the activity's window, not just inside this list.
     */
    private val mOnGlobalFocusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
        if (newFocus != null) {
            //焦点不在搜索结果条目内时，清除当前条目的焦点状态
            if (newFocus.id != R.id.fl_view_item_search_result_side_content &&
                newFocus.id != R.id.fl_view_item_search_result_main_content) {
                // This is null when the selected row is not laid out, and then nothing is cleared.
                val viewHolderForAdapterPosition = mBinding.rvFragmentKtvSearchHot.findViewHolderForAdapterPosition(mBinding.rvFragmentKtvSearchHot.selectedPosition)
                if (viewHolderForAdapterPosition != null) {
                    val itemView = viewHolderForAdapterPosition.itemView
                    if (itemView is SearchKtvComposeItemView) {
                        itemView.noFocus()
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.fragment_ktv_search, container, false)
        mBinding = FragmentKtvSearchBinding.bind(inflate)
        // Passing this fragment makes Gamma's retry call onReload. The wrapper's loadLayout, not
        // the binding root, is returned, so that the state pages can be swapped in over the list.
        mLoadService = Gamma.getDefault().register(mBinding.root, this)
        return mLoadService.loadLayout
    }

    override fun loadService(): LoadService<*> {
        return mLoadService
    }

    abstract fun loadPresenter(): BaseViewModel
    abstract fun requestData()


    override fun requestFragment(): BaseFragment {
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the presenter must exist before setListener observes it, and
        // requestData comes last so the observers are in place for the first result.
        mSearchPresenter = loadPresenter()
        initView()
        setListener()
        requestData()
    }

    private fun initView() {
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener)
    }

    private fun setListener() {
        // State 1 means loading, 2 an error with a code, 3 success, 4 empty and 5 a network error;
        // any other value changes nothing.
        mSearchPresenter.observeState(this) {
            if (it.state == 1) {
                onRequestLoading()
            } else if (it.state == 2) {
                onRequestPageError(it.code)
            } else if (it.state == 3) {
                onRequestPageSuccess()
            } else if (it.state == 4) {
                onRequestPageEmpty()
            } else if (it.state == 5) {
                onRequestPageNetError()
            }
        }

        mBinding.rvFragmentKtvSearchHot.apply {
            // Rows are dispatched by class: SongPair gets a composite song row, String a title and
            // SearchSingerDataVm a singer section. The section's two callbacks send focus to the
            // top or back to the search page.
            val mAdapter = KtvAccompanyListAdapter(mBinding.rvFragmentKtvSearchHot)
            mAdapter.register(SongPair::class.java, SearchKtvComposeItem())
            mAdapter.register(String::class.java, SearchTitleItem())
            mAdapter.register(SearchSingerDataVm::class.java,
                SearchSingerSectionItem(
                    {
                        (activity as? SearchFocusable)?.moveFocusToTop()
                    },
                    {
                        (activity as? SearchFocusable)?.requestFocus()
                    }
                )
            )
           mAdapter.subscribeToEvents(this@BaseSearchFragment)
            adapter = mAdapter
            setBottomSpace(ResourceUtils.getDimensionPixelOffset(60))
            setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener3() {
                // Focus goes to the search page only when focus sits in the selected row's main
                // content and that row reports its leftmost focus. Returning false leaves the
                // default left-key behaviour in place.
                override fun onEdgeKeyEventByLeft(): Boolean {
                    val holder = mBinding.rvFragmentKtvSearchHot.findViewHolderForAdapterPosition(mBinding.rvFragmentKtvSearchHot.selectedPosition)
                    if (holder != null) {
                        val focusView = holder.itemView?.findFocus()
                        if (focusView != null && focusView.id == R.id.fl_view_item_search_result_main_content) {
                            //焦点已在条目最左侧时，交给搜索页处理
                            if ((holder.itemView as SearchKtvComposeItemView).isFarLeftFocus()) {
                                (activity as SearchFocusable).requestFocus()
                                return true
                            }
                        }
                    }
                    return false
                }

                override fun onEdgeKeyEventByBack(): Boolean {
                    // The first back press from deep in the list jumps to the top and is consumed.
                    // For example, with 10 selected, back resets to 0, and a second back returns
                    // focus to the search page.
                    if (mBinding.rvFragmentKtvSearchHot.selectedPosition > 6) {
                        mBinding.rvFragmentKtvSearchHot.selectedPosition = 0
                        mBinding.rvFragmentKtvSearchHot.scrollToPosition(0)
                        return true
                    }
                    (activity as? SearchFocusable)?.requestFocus()
                    return true
                }

                override fun onEdgeKeyEventByUp(): Boolean {
                    (activity as? SearchFocusable)?.moveFocusToTop()
                    return true
                }

            })
            addOnChildViewHolderSelectedListener(object : ChildSelectedListener() {
                override fun onChildViewHolderSelected(view: RecyclerView?, viewHolder: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                    super.onChildViewHolderSelected(view, viewHolder, position, subposition)
                    // With 8 items, selecting index 4 shows the mask and selecting 3 hides it. A
                    // list of 6 or fewer items never shows it.
                    if (position >= 4 && mAdapter.itemCount > 6) {
                        ViewHelper.setVisibleOrGone(mBinding.maskView, true)
                    } else {
                        ViewHelper.setVisibleOrGone(mBinding.maskView, false)
                    }
                }
            })
        }
    }

    fun loadData(data: java.util.ArrayList<Any>) {
        // The selection is reset to index 1 before the new items go in, so each load starts near
        // the top.
        mBinding.rvFragmentKtvSearchHot.selectedPosition = 1
        val adapter = mBinding.rvFragmentKtvSearchHot.adapter
        if (adapter != null) {
            (adapter as MultiTypeAdapter).setItems(data)
            adapter.notifyDataSetChanged()
        }
        // The adapter is cleared first, so an empty result still empties the list before the empty
        // page is shown.
        if (data.isNullOrEmpty()) {
            onRequestPageEmpty()
        }
    }

    //RequestFocus
    //加载成功时:焦点移到列表
    //其他状态:交给加载状态页处理
    override fun requestFocus(): Boolean {
        // Focus goes into the list only while the success page is showing; otherwise
        // AccompanimentMapper decides from the current load page.
        return if (mLoadService.currentCallback == SuccessCallback::class.java) {
            ViewHelper.requestFocusDeep(mBinding.rvFragmentKtvSearchHot)
            true
        } else {
            AccompanimentMapper.requestLoadService(mLoadService)
        }
    }

    override fun requestMoveTop() {
        // This can run from the host before or after attachment; it returns early while the
        // fragment is detached.
        if (!isAdded) return
        mBinding.rvFragmentKtvSearchHot.selectedPosition = 1
    }

    override fun onReload(v: View?) {
        // This is Gamma's retry: the loading page is shown at once, and then the same request is
        // repeated.
        onRequestLoading()
        requestData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener captures this fragment's binding, so it must come off the activity's view
        // tree once the fragment is gone.
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener)
    }

}
