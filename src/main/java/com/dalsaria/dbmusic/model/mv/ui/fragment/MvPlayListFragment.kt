/*
 * Shows MV items in a three-column paged grid, loading pages from a data source that the factory
 * picks by the "type" argument. onViewCreated runs initView to build the adapter, grid, edge-key
 * handling and endless scroll, then initData to create the data source and start the first load.
 * Both feed the shared dataCallback, which replaces the items on page 1 and appends them on later
 * pages. A LoadService wraps the root view and switches between loading, empty, error and content
 * layouts. Retries go through onReload or the onRetryClick hook.
 */
package com.dalsaria.dbmusic.model.mv.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener
import com.dalsaria.dbmusic.databinding.FragmentMvPlayListBinding
import com.dalsaria.dbmusic.model.db.pojo.MvBean
import com.dalsaria.dbmusic.model.mv.MvDataFactorys
import app.core.AppManager
import app.mv.adapter.PlaylistMvItem
import app.mv.list.MvListBase
import app.mv.listener.MvFocusable
import app.ui.anim.KeyEvents
import app.ui.anim.ResourceUtils
import app.paging.PageListener
import app.ui.view.OnEdgeKeyRecyclerViewListener
import app.helper.AnimationHelper
import app.helper.MusicViewUtils
import app.page.state.core.ErrorRenderer
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService

/**
 * @Description  MV列表 、来自创作者 、来自歌手
 */

class MvPlayListFragment : BaseFragment(), MvFocusable {
    private lateinit var binding: FragmentMvPlayListBinding
    /**
     * Set in onCreateView, so initData and every callback rely on onCreateView having run first.
     */
    private lateinit var loadService: LoadService<*>
    /**
     * Stays null when the factory result is not an MvListBase or creation throws; reload and
     * load-more then do nothing.
     */
    private var dataSource: MvListBase? = null
    private lateinit var adapter: MultiTypeAdapter
    /**
     * Defaults to 0 without arguments, which onItemClick only logs as an unknown type.
     */
    private val type: Int by lazy { arguments?.getInt("type", 0) ?: 0 }
    private val id: String by lazy { arguments?.getString("id") ?: "" }

    companion object {
        const val PLAY_LIST_ID_KEY = "play_list_id"

        /**
         * A null bkId is stored as null, and the id property then reads it as "".
         */
        fun newInstance(type: Int, bkId: String?): MvPlayListFragment {
            val fragment = MvPlayListFragment()
            val bundle = Bundle()
            bundle.putString("id", bkId)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Receives the data source's title and image URL once the first page arrives.
     */
    var onPlayListCallback: ((title: String?, cover: String?) -> Unit)? = null
    /**
     * Fired by DPAD_LEFT on the error layout's retry button and by the grid's left edge.
     */
    var onRetryClick: (() -> Unit)? = null

    val dataCallback: PageListener<MvBean> = object : PageListener<MvBean> {
        // A page of 1 or less counts as the first page. A null list shows the empty layout only on
        // the first page and is ignored on later ones.
        override fun onDataResult(list: MutableList<MvBean>?, page: Int) {
            if (list != null) {
                if (page <= 1) {
                    onPlayListCallback?.invoke(dataSource?.getTitle2(), dataSource?.getImageUrl())
                    adapter.setItems(list)
                    adapter.notifyDataSetChanged()
                    loadService.showSuccess()
                    // Posted so the first child exists after the new items are laid out before
                    // focus is requested.
                    binding.fragmentMvPlayListRv.post {
                        ViewHelper.requestFocusDeep(binding.fragmentMvPlayListRv.getChildAt(0))
                    }
                } else {
                    // append the next page to the items already shown
                    val items = adapter.items as MutableList<MvBean>
                    // The old size marks where the new rows start: with 30 shown and 30 more, both
                    // notifications cover positions 30 to 59.
                    val size = items.size
                    items.addAll(list)
                    adapter.setItems(items)
                    adapter.notifyItemRangeInserted(size, list.size)
                    adapter.notifyItemRangeChanged(size, list.size)
                }
            } else {
                if (page <= 1) {
                    loadService.showCallback(LayoutEmpty::class.java)
                }
            }
        }

        override fun onError(state: Int) {
            onRequestPageError(state)
        }

        // Leaves the grid as it is and just shows the content layout when no further page exists.
        override fun onNotNextData() {
            XLog.i("onNotNextData")
            loadService.showSuccess()
        }
    }

    private fun initData() {
        try {
            val source = MvDataFactorys().createDataSource(type)
            dataSource = (source as? MvListBase)?.apply {
                val bundle = Bundle()
                // Packs the id, the starting page 1 and false into one key_data string joined by
                // runs of '&', then hands it to restoreState.
                bundle.putString("key_data", "$id&&&&&&&&&&&&&&&&&&&&&${1}&&&&&&&&&&&&&&&&&&&&&false")
                restoreState(bundle)
                // The loading layout stays up until dataCallback reports data, empty or error.
                loadService.showCallback(LayoutLoading::class.java)
                load(dataCallback)
            }
        } catch (e: Exception) {
            onRequestPageError(0)
            XLog.e(e)
        }
    }

    private fun initView() {
        adapter = MultiTypeAdapter().apply {
            register(
                MvBean::class.java,
                PlaylistMvItem { onItemClick(it) }
            )
        }
        binding.fragmentMvPlayListRv.run {
            // Three columns; onEdgeKeyEventByBack's position check is set against this row width.
            setNumColumns(3)
            setVerticalSpacing(ResourceUtils.dpToPx(40f))
            setHorizontalSpacing(ResourceUtils.dpToPx(30f))
            setAdapter(this@MvPlayListFragment.adapter)
            setOnEdgeKeyRecyclerViewListener(
                EdgeKeyListener(
                    binding.fragmentMvPlayListRv,
                    this@MvPlayListFragment
                )
            )
            addOnScrollListener(
                object : EndlessRecyclerViewScrollListener(binding.fragmentMvPlayListRv) {
                    override fun onLoadMore(page: Int, totalItemsCount: Int) {
                        // Page arguments are ignored; the next page goes through refresh with the
                        // same callback, which appends when the page is above 1.
                        dataSource?.refresh(dataCallback)
                    }
                }
            )
        }
    }

    /**
     * Types 80, 81 and 82 each pass the title, clicked position and whole current list to their
     * own statistic manager call.
     */
    private fun onItemClick(position: Int) {
        // type comes from the arguments given to newInstance
        when (type) {
            80 -> {
                AppManager.getInstance().statisticManager.playMvListMode(
                    context, dataSource?.title, position, adapter.items as List<MvBean>
                )
            }
            81 -> {
                AppManager.getInstance().statisticManager.playMvListPlaylist(
                    context, dataSource?.title, position, adapter.items as List<MvBean>
                )
            }
            82 -> {
                AppManager.getInstance().statisticManager.playMvListArtist(
                    context, dataSource?.title, position, adapter.items as List<MvBean>
                )
            }
            else -> XLog.e("MvPlayListFragment onItemClick 跳转类型错误，type：$type")
        }
    }

    /**
     * Retries with the existing data source from the loading layout; nothing happens when it is
     * null.
     */
    private fun onReload(v: View) {
        if (dataSource != null) {
            loadService.showCallback(LayoutLoading::class.java)
            dataSource!!.load(dataCallback)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMvPlayListBinding.inflate(inflater)
        // The wrapper layout, not the binding root, is what the fragment returns as its view.
        loadService =
            Gamma.getDefault().register(binding.root, this::onReload)
        return loadService.loadLayout
    }

    /**
     * The code is not used; every error shows the same layout and reattaches the renderer below.
     */
    override fun onRequestPageError(code: Int) {
        loadService.showCallback(LayoutError::class.java)
        loadService.setCallBack(LayoutError::class.java, edgeKeyListener)
    }

    /**
     * Initialized at construction, so it is ready before any error shows. It moves the error
     * content 150 below the top of the load layout and wires the retry button's keys.
     */
    private val edgeKeyListener = ErrorRenderer { context, view ->
        MusicViewUtils.setContentTopMargin(view, loadService.loadLayout, 150)
        view.findViewById<View>(R.id.layout_error_retry_bt)?.setOnKeyListener { _, keyCode, event ->
            if (KeyEvents.isKeyDown(event)) {
                when {
                    KeyEvents.isDpadLeft(keyCode) -> {
                        onRetryClick?.invoke()
                        return@setOnKeyListener true
                    }
                    KeyEvents.isBackKey(keyCode) -> {
                        activity?.finish()
                    }
                }
            }
            // Every key event is consumed, including ones not handled above, so focus does not
            // leave the button by key.
            true
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun requestFocus() {
        binding.fragmentMvPlayListRv.requestFocus()
    }

    override fun release() {
        onItemClick(0)
    }

    /**
     * Handles keys that reach the grid's edges; every handler returns true so the grid takes no
     * default action.
     */
    class EdgeKeyListener(
        private val recyclerView: DBInterceptKeyVerticalRecyclerView,
        private val fragment: MvPlayListFragment
    ) : app.ui.base.common.edge.EdgeKeyListener {
        override fun onEdgeKeyEventByLeft(): Boolean {
            fragment.onRetryClick?.invoke()
            return true
        }

        override fun onEdgeKeyEventByUp(): Boolean {
            // Up and down stop the focused item's animation, while right resets it.
            AnimationHelper.cancelAnimation(recyclerView.focusedChild)
            return true
        }

        override fun onEdgeKeyEventByRight(): Boolean {
            AnimationHelper.resetAnimation(recyclerView.focusedChild)
            return true
        }

        override fun onEdgeKeyEventByBack(): Boolean {
            // Back on positions 0 to 3 closes the activity; deeper in the grid, for example at 10,
            // it first scrolls to the top, so a second back exits.
            if (recyclerView.selectedPosition <= 3) {
                fragment.activity?.finish()
            } else {
                recyclerView.scrollToPosition(0)
            }
            return true
        }

        override fun onEdgeKeyEventByDown(): Boolean {
            AnimationHelper.cancelAnimation(recyclerView.focusedChild)
            return true
        }

    }

}
