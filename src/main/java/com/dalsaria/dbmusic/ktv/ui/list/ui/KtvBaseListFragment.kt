/*
 * Shows a focus-driven, paged list of KTV songs for a TV remote, with loading, empty and error
 * pages swapped in by a Gamma LoadService that wraps the inflated layout. onViewCreated builds the
 * adapter, wires the RecyclerView, starts the view-model load and registers resultCallback, which
 * fills the adapter page by page and picks which page state to show. A global focus listener
 * records which item sub-view last had focus in mTempFocus, and the key intercept listener reads
 * it to decide when D-pad presses leave the list for the host activity through FocusDirections.
 * Subclasses supply the song item binder and may replace the adapter or the error-page renderer.
 */
package com.dalsaria.dbmusic.ktv.ui.list.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvListBinding
import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvListAdapter
import com.dalsaria.dbmusic.ktv.ui.list.data.viewmodel.KtvListViewModel
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dblog.XLog
import androidx.leanback.widget.BaseGridView
import com.zenderex.gamma.callback.GammaCallback
import com.zenderex.gamma.callback.SuccessCallback
import app.core.AppCore
import app.ktv.player.FocusDirections
import app.ktv.player.FocusRequester
import app.ktv.player.list.title.KtvListTitleItem
import app.ktv.player.list.title.KtvSongItemBinder
import app.paging.PageListener
import app.ui.anim.KeyEvents
import app.ui.anim.ResourceUtils
import app.ui.util.ToastHelper
import app.ktv.helper.ViewHelper2
import app.base.grid.ChildSelectedListener
import app.page.state.core.ErrorRenderer
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService

/**
 * Base for KTV list screens; subclasses must provide createKtvListViewBinder and may override
 * customAdapter, initData, setListener, releaseListener and transport.
 */
abstract class KtvBaseListFragment : BaseFragment(), GammaCallback.OnReloadListener, FocusRequester {

    lateinit var mViewBinding: FragmentKtvListBinding

    val viewModel: KtvListViewModel by viewModels()

    /**
     * When true, the fragment takes focus itself as soon as the first non-empty page arrives.
     */
    var rvRequestFocusAfterFirstPage = false

    /**
     * Assigned in onCreateView; transport and every page-state method use it, so none may run
     * before the view exists.
     */
    lateinit var loadService: LoadService<*>

    //列表类型
    private var type: Int = 0
    /**
     * Stays null until onViewCreated calls initAdapter.
     */
    var mAdapter: KtvListAdapter? = null

    /**
     * Holds the last focused item sub-view with one of three tracked ids, or null after focus is
     * lost; KeyInterceptListener branches on it.
     */
    private var mTempFocus: View? = null

    /**
     * Copied into the view model in initData, so it must be assigned before the view is created;
     * later reassignments do not reach the view model.
     */
    var infoCallback: ((String, String, Int) -> Unit)? = null

    /**
     * Receives true while the selection is within the first five rows; see
     * ChildSelectedScrollListener.
     */
    var scrollTopCallback: ((Boolean) -> Unit)? = null

    private fun initAdapter() {
        mAdapter = customAdapter() ?: KtvListAdapter()
        // Songs and String rows use different binders; the String type carries the title row that
        // resultCallback inserts at index 0.
        mAdapter!!.register(KtvSongBean::class.java, createKtvListViewBinder())
        mAdapter!!.register(String::class.java, KtvListTitleItem())
        mAdapter!!.setOnEmptyListener {
            onRequestPageEmpty()
        }
    }

    /**
     * Applied to the empty and error layouts: moves their content up, focuses the retry button if
     * the layout has one, and sends D-pad Up on it to the activity.
     */
    open val transport: ErrorRenderer =
        object : ErrorRenderer {
            override fun order(context: Context, view: View) {
                val layoutContainer = loadService.loadLayout
                ViewHelper2.moveContentTop(view, layoutContainer)
                val operateView = view.findViewById<View?>(R.id.layout_error_retry_bt)
                if (operateView != null) {
                    ViewHelper.requestFocusDeep(operateView)
                    operateView.setOnKeyListener { _, keyCode, event ->
                        val topFocusDirections = activity
                        if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadUp(keyCode) && topFocusDirections is FocusDirections) {
                            (topFocusDirections as FocusDirections).upRequestFocus()
                        } else {
                            // Other keys return false so the button still handles them normally.
                            false
                        }
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = FragmentKtvListBinding.inflate(inflater, container, false)
        // The content root is wrapped by the load service, and the wrapper is returned as the
        // fragment view so state layouts can replace the list.
        loadService = Gamma.getDefault().register(mViewBinding.root, this)
        return loadService.loadLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initView, which assigns mAdapter to the RecyclerView.
        initAdapter()
        initView()
        initData()
        setListener()
    }

    fun initView() {
        // Registered on the activity's decor view, which outlives this fragment's view, so
        // onDestroyView removes it.
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalFocusChangeListener(
            mOnGlobalFocusChangeListener
        )

        with(mViewBinding.fragmentSongListContentLl) {
            // 加载动画  动画是xml写死的
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                layoutAnimation =
                    AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_below_in)
            }
        }
        with(mViewBinding.fragmentKtvListRecyclerview) {
            // 加载动画  动画是xml写死的
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                layoutAnimation = AnimationUtils.loadLayoutAnimation(
                    mViewBinding.fragmentKtvListRecyclerview.context,
                    R.anim.layout_animation_fall_down
                )
            }
            setInterval(100)
            setBottomSpace(ResourceUtils.getDimensionPixelOffset(100))
            adapter = mAdapter
        }
    }

    open fun initData() {
        viewModel.infoCallback = infoCallback
        // Without arguments nothing is loaded and the loading page is never shown.
        arguments?.run {
            //获取列表数据
            type = getInt("type")
            // If loadSongs throws IllegalArgumentException, the loading page and result callback
            // are skipped and only a toast is shown.
            try {
                viewModel.loadSongs(type, requireArguments())
                onRequestLoading()
                viewModel.addResultCallback(resultCallback)
            } catch (e: IllegalArgumentException) {
                ToastHelper.showToastOnMainThread("参数错误！")
            }
        }
    }

    open fun setListener() {
        mViewBinding.fragmentKtvListRecyclerview.apply {
            addOnScrollListener(object : EndlessRecyclerViewScrollListener(this) {
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    viewModel.removeResultCallback(resultCallback)
                }
            })
            addOnChildViewHolderSelectedListener(ChildSelectedScrollListener(this, this@KtvBaseListFragment))
            setOnKeyInterceptListener(KeyInterceptListener(this, this@KtvBaseListFragment))
        }
    }

    /**
     * Decides when a D-pad key leaves the list instead of moving inside it; returning true
     * consumes the key.
     */
    private class KeyInterceptListener(private val recyclerView: DBVerticalRecyclerView?, private val fragment: KtvBaseListFragment) : BaseGridView.OnKeyInterceptListener {
        override fun onInterceptKeyEvent(event: KeyEvent?): Boolean {
            if (KeyEvents.isKeyDown(event)) {
                // Left from an item's main content hands focus to the activity's left-side target.
                if (KeyEvents.isDpadLeft(event!!.keyCode)) {
                    if (fragment.mTempFocus != null && fragment.mTempFocus!!.id == R.id.fl_view_item_search_result_main_content) {
                        val activity = fragment.activity
                        if (activity is FocusDirections) {
                            return activity.leftRequestFocus()
                        }
                    }
                } else if (KeyEvents.isDpadUp(event.keyCode)) {
                    // Position 0 is the title row; from row 1, Up leaves the list only when the
                    // title row holds nothing focusable, otherwise focus moves into it.
                    if (recyclerView!!.selectedPosition == 1 && fragment.activity is FocusDirections) {
                        val holder = fragment.mViewBinding.fragmentKtvListRecyclerview?.findViewHolderForAdapterPosition(0)
                        if (holder != null) {
                            if (holder.itemView?.hasFocusable() == false) {
                                val activity = fragment.activity
                                if (activity is FocusDirections) {
                                    return activity.upRequestFocus()
                                }
                            }
                        }
                    } else if (recyclerView!!.selectedPosition == 0 && fragment.activity is FocusDirections) {
                        val activity = fragment.activity
                        if (activity is FocusDirections) {
                            return activity.upRequestFocus()
                        }
                    }
                } else if (KeyEvents.isDpadRight(event.keyCode)) {
                    // Consumes Right on the second hidden button so focus cannot move further
                    // right.
                    if (fragment.mTempFocus != null && fragment.mTempFocus!!.id == R.id.view_item_ktv_list_hide_text_button_second) {
                        return true
                    }
                } else if (KeyEvents.isBackKey(event.keyCode)) {
                    // Back far down the list returns to the top instead of leaving: at position 7
                    // it jumps to 0 and is consumed, while at position 6 it passes through.
                    if (fragment.mViewBinding.fragmentKtvListRecyclerview.selectedPosition > 6) {
                        fragment.mViewBinding.fragmentKtvListRecyclerview.selectedPosition = 0
                        fragment.mViewBinding.fragmentKtvListRecyclerview.scrollToPosition(0)
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * Reports whether the selection is near the top so the host can react, for example by showing
     * or hiding a header.
     */
    private class ChildSelectedScrollListener(private val recyclerView: DBVerticalRecyclerView?, private val fragment: KtvBaseListFragment) : ChildSelectedListener() {
        override fun onChildViewHolderSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
            super.onChildViewHolderSelected(parent, child, position, subposition)
            // Lists with fewer than six rows never report, since they cannot scroll away from the
            // top.
            if (recyclerView?.adapter?.let { it.itemCount < 6 } == true) {
                return
            }
            // Position 4 reports true and position 5 reports false.
            fragment.scrollTopCallback?.invoke(position < 5)
        }
    }

    private val mOnGlobalFocusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
        if (newFocus != null) {
            // Only the three item sub-views are remembered; focus anywhere else clears the
            // background of the currently selected row.
            if (newFocus.id == R.id.fl_view_item_search_result_main_content
                    || newFocus.id == R.id.view_item_ktv_list_hide_text_button_first
                    || newFocus.id == R.id.view_item_ktv_list_hide_text_button_second) {
                mTempFocus = newFocus
            } else {
                rvChangeItemBg(mViewBinding.fragmentKtvListRecyclerview.selectedPosition)
            }
        }
        if (newFocus == null) {
            mTempFocus = null
        }
    }
    /**
     * Hook for subclasses; returning null makes initAdapter use a plain KtvListAdapter.
     */
    open fun customAdapter(): KtvListAdapter? {
        return null
    }

    /**
     * Does nothing when the row at that position is not laid out or is not a KtvListItemView.
     */
    private fun rvChangeItemBg(position: Int) {
        val itemViewHolder = mViewBinding.fragmentKtvListRecyclerview.findViewHolderForAdapterPosition(position)
        if (itemViewHolder is CommonViewHolder) {
            val itemView = itemViewHolder.itemView
            if (itemView is KtvListItemView) {
                itemView.noBg()
            }
        }
    }

    /**
     * Receives each loaded page; page 1 or lower replaces the adapter contents, while later pages
     * are appended after the existing rows.
     */
    private val resultCallback =
        object : PageListener<KtvSongBean> {

            override fun onDataResult(data: MutableList<KtvSongBean>?, page: Int) {
                data?.apply {
                    XLog.e("resultCallback == $data")
                    XLog.e("resultCallback == showSuccess page: ${page}")
                    if (page <= 1) {
                        // Copies the page so the empty String title row can sit at index 0 without
                        // changing the view model's list.
                        val data: MutableList<Any?> = ArrayList<Any?>(this)
                        data.add(0, "")
                        // An empty first page still installs the title-only list, then shows the
                        // empty page.
                        if (this.size == 0) {
                            mAdapter?.setItems(data)
                            XLog.e("resultCallback == showSuccess ktvSongBean.size == 0 onRequestPageEmpty")
                            onRequestPageEmpty()
                        } else {
                            mAdapter?.apply {
                                setItems(data)
                                notifyDataSetChanged()
                                onRequestPageSuccess()
                                if (rvRequestFocusAfterFirstPage) {
                                    requestFocus()
                                }
                            }
                                ?: onRequestPageSuccess()
                        }
                    } else {
                        // Appends to the adapter's own list; with a title plus 20 songs,
                        // targetIndex is 21 and a further 20 songs fill positions 21 to 40.
                        val orgData = mAdapter?.getItems() as MutableList<Any>
                        val targetIndex = orgData.size
                        orgData.addAll(data)
                        mAdapter?.apply {
                            setItems(orgData)
                            notifyItemRangeInserted(
                                targetIndex,
                                data.size
                            )
                            notifyItemRangeChanged(
                                targetIndex,
                                data.size
                            )
                            onRequestPageSuccess()
                        }
                            ?: onRequestPageSuccess()
                    }
                }
                    ?: onRequestPageError(0)
            }

            override fun onError(code: Int) {
                onRequestPageError(code)
            }

            override fun onNotNextData() {
                // Shows the empty page only when the adapter holds no rows at all.
                mAdapter?.let {
                    if (it.itemCount == 0) {
                        onRequestPageEmpty()
                    }
                }
            }

        }

    /**
     * Moves focus onto the list view, shows loading and registers resultCallback again to receive
     * the next result.
     */
    override fun onReload(v: View?) {
        mViewBinding.fragmentKtvListView.isFocusable = true
        ViewHelper.requestFocusDeep(mViewBinding.fragmentKtvListView)
        onRequestLoading()
        viewModel.addResultCallback(resultCallback)
    }

    override fun onRequestLoading() {
        loadService.showCallback(LayoutLoading::class.java)
    }

    override fun onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty::class.java)
        loadService.setCallBack(LayoutEmpty::class.java, transport)
    }

    /**
     * Special error codes close the hosting activity; if the fragment is detached, the error page
     * is shown instead.
     */
    override fun onRequestPageError(code: Int) {
        if(AppCore.isSpecialErrorCode(code)){
            activity?.let {
                it.finish()
                return
            }
        }
        loadService.showCallback(LayoutError::class.java)
        loadService.setCallBack(LayoutError::class.java, transport)
    }

    override fun onRequestPageSuccess() {
        loadService.showSuccess()
    }

    /**
     * Empties the adapter's list in place, so the adapter and any later page appends share the
     * cleared list.
     */
    val clearList: () -> Unit = {
        mAdapter?.getItems()?.clear()
        mAdapter?.notifyDataSetChanged()
        onRequestPageEmpty()
    }

    override fun onDestroyView() {
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalFocusChangeListener(
            mOnGlobalFocusChangeListener
        )
        // releaseListener runs after the base teardown, giving subclasses a last hook.
        super.onDestroyView()
        releaseListener()
    }

    open fun releaseListener() {}

    abstract fun createKtvListViewBinder(): KtvSongItemBinder

    /**
     * Always returns true: with the list showing, focus goes deep into the RecyclerView; otherwise
     * the current state layout gets RetryLayoutCallback, which focuses its retry button.
     */
    override fun requestFocus(): Boolean {
        return if (loadService.currentCallback == SuccessCallback::class.java) {
            ViewHelper.requestFocusDeep(mViewBinding.fragmentKtvListRecyclerview)
            true
        } else {
            loadService.setCallBack(loadService.currentCallback, RetryLayoutCallback)
            true
        }
    }

    private object RetryLayoutCallback : ErrorRenderer {
        override fun order(context: Context, view: View) {
            ViewHelper.requestFocusDeep(view.findViewById<View?>(R.id.layout_error_retry_bt))
        }
    }
}
