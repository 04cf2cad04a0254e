/*
 * Shows one category's music videos as a three-column grid that loads more pages as it scrolls,
 * and handles D-pad keys. onCreateView wraps the layout in a Gamma load service. onViewCreated
 * works out the category and builds the grid. lazyInit creates the data source and starts the
 * first load. DataResultListener then replaces or appends adapter items, or switches to the error
 * layout, whose retry button gets its own key handling. The callback field is shared by that
 * button and the edge-key handler. Any call that reaches dataSource (reload, load-more, item
 * click) must come after lazyInit has set it.
 */
package com.dalsaria.dbmusic.model.mv.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.common.edge.EdgeKeyListener
import app.ui.anim.KeyEvents
import app.ui.anim.ResourceUtils
import app.paging.DataSource2
import app.paging.PageListener
import app.core.AppManager
import app.transceiver.fragment.contract.SelectablePagedView
import app.mv.adapter.CategoryMvItem
import app.mv.list.MvListBase
import app.helper.AnimationHelper
import app.helper.MusicViewUtils
import app.base.grid.ChildSelectedListener
import app.util.call.Action
import app.util.call.DualAction
import app.util.call.ParamAction
import app.page.state.core.ErrorRenderer
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.ui.LazyFragment
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener
import com.dalsaria.dbmusic.databinding.FragmentMvCategoryListBinding
import com.dalsaria.dbmusic.model.db.pojo.MvBean
import com.dalsaria.dbmusic.model.mv.MvDataFactorys
import com.zenderex.gamma.callback.SuccessCallback

class MvCategoryListFragment : LazyFragment(), SelectablePagedView {
    val TAG = "MvCategoryListFragment"

    private var binding: FragmentMvCategoryListBinding? = null
    /**
     * Null until onCreateView; every later use dereferences it with !!, so these calls throw if
     * made before the view exists.
     */
    private var loadService: LoadService<*>? = null

    private var categoryName: String? = null
    private var categoryId: String? = null
    /**
     * One listener instance serves the first load, reloads and load-more, so every page result
     * goes through the same replace-or-append logic.
     */
    private val dataResultListener = DataResultListener(this)
    private var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * Assigned only in lazyInit, after the first load call; stays null if anything in lazyInit
     * throws.
     */
    private var dataSource: DataSource2<MvBean>? = null
    /**
     * Set by the host through setBackListener; while it is null, D-pad up at the grid's top edge
     * or on the retry button does nothing.
     */
    private var callback: Action? = null

    override fun getFragmentTag(): CharSequence = "MvCategoryListFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMvCategoryListBinding.inflate(inflater, container, false)
        // onReload becomes the load service's retry handler. showSuccess is called at once so the
        // content shows until lazyInit switches to the loading layout.
        loadService = Gamma.getDefault()
            .register(binding!!.root, this::onReload)
            .apply { showSuccess() }
        // The fragment's view is the load service's layout rather than the binding root.
        return loadService!!.loadLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state wins over arguments. With neither, both fields become empty strings, and
        // that empty id is what lazyInit puts into the request key.
        if (savedInstanceState != null) {
            categoryName = savedInstanceState.getString(ARG_CATEGORY_NAME)
            categoryId = savedInstanceState.getString(ARG_CATEGORY_ID)
        } else {
            val args = arguments
            if (args != null) {
                categoryName = args.getString(ARG_CATEGORY_NAME)
                categoryId = args.getString(ARG_CATEGORY_ID)
            } else {
                categoryName = ""
                categoryId = ""
            }
        }
        XLog.e("$TAG onViewCreated id:$categoryId")
        initView()
    }

    /**
     * Retry path: shows loading and loads again through the shared listener, so a successful
     * result replaces the list as page 1 when nextPage is 1 or less.
     */
    private fun onReload(v: View) {
        loadService!!.showCallback(LayoutLoading::class.java)
        dataSource!!.load(dataResultListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_CATEGORY_NAME, categoryName)
        outState.putString(ARG_CATEGORY_ID, categoryId)
    }

    private fun initView() {
        multiTypeAdapter = MultiTypeAdapter()
        // Each MvBean row is drawn by CategoryMvItem. The click lambda unwraps the nullable
        // position with !! before passing it to onItemClick.
        multiTypeAdapter!!.register(
            MvBean::class.java,
            CategoryMvItem { position: Int? -> onItemClick(position!!) }
        )
        binding!!.fragmentMvCategoryListRv.apply {
            setTopSpace(ResourceUtils.getDimensionPixelOffset(250))
            setBottomSpace(ResourceUtils.getDimensionPixelOffset(100))
            setVerticalSpacing(ResourceUtils.getDimensionPixelOffset(40))
            setHorizontalSpacing(ResourceUtils.getDimensionPixelOffset(30))
            setHasFixedSize(true)
            // Spacing values go through ResourceUtils.getDimensionPixelOffset, and items are laid
            // out three per row.
            setNumColumns(3)
            setInterval(100)
            setAdapter(multiTypeAdapter)
            addOnChildViewHolderSelectedListener(ChildSelectLogger())
            addOnScrollListener(
                object : EndlessRecyclerViewScrollListener(binding!!.fragmentMvCategoryListRv) {
                    // The page and count arguments are ignored. refresh is called on the same data
                    // source, and its result is appended when it reports nextPage above 1.
                    override fun onLoadMore(page: Int, totalItemsCount: Int) {
                        dataSource!!.refresh(dataResultListener)
                    }
                },
            )
            setOnEdgeKeyRecyclerViewListener(EdgeKeyHandler(binding!!.fragmentMvCategoryListRv, this@MvCategoryListFragment))
        }
    }

    /**
     * Hands the data source's title, the clicked index and the adapter's whole current list (all
     * loaded pages) to playMvListMode.
     */
    private fun onItemClick(position: Int) {
        AppManager.getInstance().statisticManager.playMvListMode(
            context,
            dataSource!!.title,
            position,
            multiTypeAdapter!!.getItems() as List<MvBean?>
        )
    }

    override fun setBackListener(callback: Action?) {
        this.callback = callback
    }

    /**
     * Each call adds another ChildSelectListener to the grid, which forwards the selected adapter
     * position to the given action.
     */
    override fun addOnSelectListener(listener: ParamAction<Int>?) {
        binding!!.fragmentMvCategoryListRv.addOnChildViewHolderSelectedListener(
            ChildSelectListener(listener)
        )
    }

    override fun getCurrentSelectPosition(): Int = 0

    override fun getCurrentDataSize(): Int = multiTypeAdapter!!.itemCount

    override fun scrollTop() {
    }

    /**
     * Applied each time the error layout is shown or refocused. It sets the error view's top
     * margin against the load layout, gives the retry button focus, and installs the key listener
     * below.
     */
    private val errorRetryCallback: ErrorRenderer = object : ErrorRenderer {
        override fun order(context: Context, view: View) {
            MusicViewUtils.setContentTopMargin(view, loadService!!.loadLayout, 150)
            //进行重试按钮  绑定按键事件
            val errorRetryViews = view.findViewById<View>(R.id.layout_error_retry_bt)
            if (errorRetryViews != null) {
                ViewHelper.requestFocusDeep(errorRetryViews)
                // The listener consumes every key except confirm and back, which pass on to the
                // button and the activity. Only a key-down D-pad up runs the back callback.
                errorRetryViews.setOnKeyListener { v, keyCode, event ->
                    if (KeyEvents.isKeyDown(event)) {
                        if (KeyEvents.isDpadUp(keyCode)) {
                            if (callback != null) {
                                callback!!.call()
                            }
                        }
                    }
                    keyCode != KeyEvent.KEYCODE_DPAD_CENTER &&
                        keyCode != KeyEvent.KEYCODE_ENTER &&
                        keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER &&
                        keyCode != KeyEvent.KEYCODE_BACK
                }
            }
        }
    }

    /**
     * The code argument is not used. The error layout is shown first, then the renderer is set for
     * it, which moves focus to its retry button.
     */
    override fun onRequestPageError(code: Int) {
        loadService!!.showCallback(LayoutError::class.java)
        loadService!!.setCallBack(LayoutError::class.java, errorRetryCallback)
    }

    /**
     * Returns true and focuses the grid when content is showing with at least one item, and false
     * when content is showing but empty. In the loading or error state it returns true, and in the
     * error state it first re-applies the retry renderer so the button takes focus again.
     */
    override fun requestFindFocus() = if (loadService!!.currentCallback == SuccessCallback::class.java) {
        if (multiTypeAdapter!!.itemCount > 0) {
            ViewHelper.requestFocusDeep(binding!!.fragmentMvCategoryListRv)
            true
        } else false
    } else {
        if (loadService!!.currentCallback == LayoutError::class.java) {
            loadService!!.setCallBack(LayoutError::class.java, errorRetryCallback)
        }
        true
    }

    /**
     * Shows loading, asks MvDataFactorys for data source 80 and casts it to MvListBase, then seeds
     * its state before the first load.
     */
    override fun lazyInit() {
        XLog.i("$TAG lazyInit id: $categoryId")
        loadService!!.showCallback(LayoutLoading::class.java)
        try {
            val provider = MvDataFactorys()
                .createDataSource(80) as MvListBase
            provider.restoreState(
                Bundle().apply {
                    // The key is built from three parts joined by the same separator. With
                    // categoryId "12", the text is "12", the separator, "1", the separator, then
                    // "false"; a null id is appended as "null".
                    putString(
                        "key_data",
                        StringBuffer()
                            .append(categoryId)
                            .append("&&&&&&&&&&&&&&&&&&&&&")
                            .append(1)
                            .append("&&&&&&&&&&&&&&&&&&&&&")
                            .append(false)
                            .toString()
                    )
                }
            )
            provider.load(dataResultListener)
            dataSource = provider
        } catch (e: Exception) {
            // Any exception during creation, the cast, restoreState or the first load closes the
            // whole activity.
            activity?.finish()
        }
    }

    override fun setPageStateCallBack(callBack: DualAction<Int?, Boolean?>?) {
    }

    override fun setAnimStyle(direction: Int) {
    }

    /**
     * 数据结果监听
     */
    private class DataResultListener constructor(private val fragment: MvCategoryListFragment) :
        PageListener<MvBean> {
        /**
         * A null result counts as an error with code 0. Example of an append: with 30 items shown,
         * a 30-item page with nextPage 2 gives startIndex 30, and positions 30 to 59 are notified
         * as inserted and changed.
         */
        override fun onDataResult(result: List<MvBean>?, nextPage: Int) {
            if (result == null) {
                fragment.onRequestPageError(0)
            } else {
                fragment.loadService!!.showSuccess()
                if (nextPage <= 1) {
                    fragment.run {
                        multiTypeAdapter!!.setItems(result)
                        multiTypeAdapter!!.notifyDataSetChanged()
                    }
                } else {
                    fragment.run {
                        // Casts the adapter's list to MutableList and appends to it in place
                        // before setting it back.
                        val items = multiTypeAdapter!!.getItems() as MutableList<MvBean>
                        val startIndex: Int = items.size
                        items.addAll(result)
                        multiTypeAdapter!!.setItems(items)
                        val itemCount: Int = result.size
                        multiTypeAdapter!!.notifyItemRangeInserted(startIndex, itemCount)
                        multiTypeAdapter!!.notifyItemRangeChanged(startIndex, itemCount)
                    }
                }
            }
        }

        override fun onNotNextData() {
        }

        /**
         * Goes to the same error layout; the nextPage passed as the code is ignored there.
         */
        override fun onError(nextPage: Int) {
            fragment.onRequestPageError(nextPage)
        }
    }

    private class ChildSelectListener(
        private val callback: ParamAction<Int>?,
    ) : ChildSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView?,
            child: RecyclerView.ViewHolder?,
            position: Int,
            subPosition: Int,
        ) {
            super.onChildViewHolderSelected(parent, child, position, subPosition)
            callback?.call(position)
        }
    }

    /**
     * Every edge handler returns true, so the grid treats each edge key as handled. Left and right
     * reset the focused child's animation, down cancels it, and up runs the fragment's back
     * callback when one is set.
     */
    private class EdgeKeyHandler(
        private val recyclerView: DBInterceptKeyVerticalRecyclerView,
        private val fragment: MvCategoryListFragment,
    ) : EdgeKeyListener {
        override fun onEdgeKeyEventByLeft(): Boolean {
            AnimationHelper.resetAnimation(recyclerView.focusedChild)
            return true
        }

        override fun onEdgeKeyEventByUp(): Boolean {
            if (fragment.callback != null) {
                fragment.callback!!.call()
            }
            return true
        }

        override fun onEdgeKeyEventByRight(): Boolean {
            AnimationHelper.resetAnimation(recyclerView.focusedChild)
            return true
        }

        override fun onEdgeKeyEventByDown(): Boolean {
            AnimationHelper.cancelAnimation(recyclerView.focusedChild)
            return true
        }

        /**
         * Positions above 3 scroll back to the start instead of closing; for example, position 5
         * scrolls to 0, while positions 0 to 3 finish the activity.
         */
        override fun onEdgeKeyEventByBack(): Boolean {
            if (recyclerView.selectedPosition > 3) {
                recyclerView.scrollToPosition(0)
            } else {
                fragment.activity?.finish()
            }
            return true
        }
    }

    /**
     * Only defers to the base class; it adds no behaviour of its own.
     */
    private class ChildSelectLogger : ChildSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView,
            child: RecyclerView.ViewHolder,
            position: Int,
            subPosition: Int,
        ) {
            super.onChildViewHolderSelected(parent, child, position, subPosition)
        }
    }

    companion object {
        const val ARG_CATEGORY_NAME = "KEY_CATEGORY_NAME"
        const val ARG_CATEGORY_ID = "KEY_CATEGORY_ID"
        /**
         * Stores the name and id under the same keys that onViewCreated reads and
         * onSaveInstanceState writes.
         */
        fun newInstance(categoryName: String?, categoryId: String?): MvCategoryListFragment {
            val fragment = MvCategoryListFragment()
            val args = Bundle()
            args.putString(ARG_CATEGORY_ID, categoryId)
            args.putString(ARG_CATEGORY_NAME, categoryName)
            fragment.setArguments(args)
            return fragment
        }
    }
}
