/*
 * Hosts the MV category screen: a search button, a tab list and a paged fragment container,
 * wrapped by a Gamma LoadService that swaps in loading, empty or error layouts. onCreate registers
 * the binding, wires the views, then asks MvCategoryNavPresenter for categories, which answers
 * through the IViewer callbacks. Tab selection drives the pager, page changes rebind the current
 * fragment, and that fragment's selection position decides whether the top views stay visible.
 */
package com.dalsaria.dbmusic.model.mv.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.widget.base.DBViewPager
import com.dalsaria.dbmusic.databinding.ActivityMvCategoryBinding
import com.dalsaria.dbmusic.model.BusinessBaseActivity
import com.dalsaria.dbmusic.model.http.entity.mv.MvTitleBean
import com.dalsaria.dbmusic.model.mv.adapter.MvCategoryFragmentAdapter
import com.dalsaria.dbmusic.model.mv.ui.view.MvTypeRecyclerView
import com.dalsaria.rapidrouter.api.annotations.RRUri
import com.zenderex.gamma.callback.GammaCallback
import app.helper.MusicViewUtils
import app.transceiver.fragment.contract.SelectablePagedView
import app.ui.anim.KeyEvents
import app.util.call.Action
import app.util.call.ParamAction
import app.page.state.core.ErrorRenderer
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService

/**
 * MV分类 列表的导航
 */
@RRUri(uri = "music://mvcategory")
class MvCategoryActivity : BusinessBaseActivity(), GammaCallback.OnReloadListener, MvCategoryNavContract.RequestCallback, MvCategoryNavContract.IViewer {
    lateinit var mViewBinding: ActivityMvCategoryBinding
    private lateinit var loadService: LoadService<*>

    private var dataSource: MvCategoryNavPresenter? = null
    var mAdapter: MvCategoryFragmentAdapter? = null
    /**
     * Page last bound by setCurrentSelectPage; read by EdgeKeyListener for Down and by
     * updateTopNavState for the data size.
     */
    var mCurrentBaseFragment: SelectablePagedView? = null
    /**
     * Set to false by EdgeKeyListener when Down hands focus to the current page.
     */
    var isCurrentFragment = false

    companion object {
        const val NUM_COLUMNS = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityMvCategoryBinding.inflate(layoutInflater)
        // The content view must be the LoadService layout, not the binding root, so state layouts
        // can replace the content.
        loadService = Gamma.getDefault().register(mViewBinding.root, this)
        setContentView(loadService.loadLayout)
        initView()
        initData()
    }

    private fun initView() {
        mViewBinding.apply {
            search.apply {
                setShowLine(false)
                setTitle("搜索")
                setIcon(R.drawable.icon_search_foc2)
                setOnClickListener(SearchClickListener)
                // Up is consumed so focus stays on search; Down sends focus into the tab list;
                // other keys pass through.
                setOnKeyListener { _, keyCode, event ->
                    if (KeyEvents.isKeyDown(event)) {
                        if (KeyEvents.isDpadUp(keyCode)) {
                            return@setOnKeyListener true
                        } else if (KeyEvents.isDpadDown(keyCode)) {
                            ViewHelper.requestFocusDeep(topList)
                            return@setOnKeyListener true
                        }
                    }
                    return@setOnKeyListener false
                }
            }

            topList.apply {
                setOnSelectCallBack(object : MvTypeRecyclerView.SelectCallBack {
                    override fun onSelected(currentSelectedPosition: Int, targetPosition: Int) {
                        // Choosing a tab switches the pager page, which in turn fires
                        // onPageSelected below.
                        mViewBinding.content.currentItem = currentSelectedPosition
                    }
                })
                setOnEdgeKeyRecyclerViewListener(EdgeKeyListener(this, this@MvCategoryActivity))
            }

            //content
            content.apply {
                mAdapter = MvCategoryFragmentAdapter(supportFragmentManager)
                offscreenPageLimit = NUM_COLUMNS
                adapter = mAdapter
                setmDuration(600)
                setOnPageChangeListener(object : DBViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        // Rebinds the new page as the current fragment and resets the top views to
                        // visible, since position 0 is below the threshold of 3.
                        setCurrentSelectPage(position, mAdapter!!.getCurrentPrimaryItem())
                        updateTopNavState(0)
                    }
                })
            }
        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        dataSource = MvCategoryNavPresenter(this)
        // The loading layout is shown before the request; the presenter's callbacks later replace
        // it with content, empty or error.
        loadService.showCallback(LayoutLoading::class.java)
        dataSource?.loadMvCategories()
    }

    override fun onReload(v: View?) {
        loadService.showCallback(LayoutLoading::class.java)
        dataSource?.loadMvCategories()
    }

    private
    /**
     * Attached to the error layout by onRequestPageError; offsets that layout's top margin by 150
     * against the load layout and gives the retry button, if present, its key handling.
     */
    val mErrorTransport = ErrorRenderer { context, view ->
        MusicViewUtils.setContentTopMargin(view, loadService.loadLayout, 150)
        val view1 = view.findViewById<View>(R.id.layout_error_retry_bt)
        // On the retry button, Up moves focus back to search; the listener consumes only Up
        // keys.
        view1?.setOnKeyListener { v, keyCode, event ->
            run {
                if (KeyEvents.isKeyDown(event)) {
                    if (KeyEvents.isDpadUp(keyCode)) {
                        ViewHelper.requestFocusDeep(mViewBinding.search)
                    }
                }
                KeyEvents.isDpadUp(keyCode)
            }
        }
    }

    override fun onRequestMvCategoryData(t: List<MvTitleBean>) {
        onRequestTitleData(t)
    }

    override fun onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty::class.java)
    }

    /**
     * The error code is not used; every code shows the same error layout, then mErrorTransport is
     * attached to it.
     */
    override fun onRequestPageError(code: Int) {
        loadService.showCallback(LayoutError::class.java)
        loadService.setCallBack(LayoutError::class.java, mErrorTransport)
    }

    private fun onRequestTitleData(mvTitleBeans: List<MvTitleBean>?) {
        loadService.showSuccess()
        mViewBinding.topList.loadData(mvTitleBeans)
        mAdapter?.setTitles(mvTitleBeans)
        mAdapter?.notifyDataSetChanged()
        // Binds the first page; if the pager has no primary fragment yet, nothing is bound until
        // onPageSelected runs.
        setCurrentSelectPage(0, mAdapter?.currentPrimaryItem)
        // Posted so focus moves to the tabs after the current message, once loadData has been
        // applied.
        mViewBinding.topList.post { ViewHelper.requestFocusDeep(mViewBinding.topList) }
    }

    private val requestFocus = Action {
        //子页面返回键回调
        ViewHelper.requestFocusDeep(mViewBinding.topList)
    }

    /**
     * Only SelectablePagedView pages are bound; a null or other fragment leaves
     * mCurrentBaseFragment unchanged. The bound page gets requestFocus as its Back listener and
     * reports selection positions to updateTopNavState.
     */
    private fun setCurrentSelectPage(position: Int, currentPrimaryItem: Fragment?) {
        if (currentPrimaryItem is SelectablePagedView) {
            mCurrentBaseFragment = currentPrimaryItem
            if (mCurrentBaseFragment != null) {
                mCurrentBaseFragment!!.setBackListener(requestFocus)
            }
            currentPrimaryItem.addOnSelectListener(ParamAction {
                updateTopNavState(it)
            })
        }
    }

    private fun showTopViews() {
        ViewHelper.setVisible(mViewBinding.search)
        ViewHelper.setVisible(mViewBinding.bg)
        ViewHelper.setVisible(mViewBinding.logo)
    }

    private fun hideTopViews() {
        ViewHelper.setGone(mViewBinding.search)
        ViewHelper.setGone(mViewBinding.bg)
        ViewHelper.setGone(mViewBinding.logo)
    }


    //每次子页面选中时，回调此方法，同步顶部tab UI(包括控制tab的显示与隐藏)
    fun updateTopNavState(position: Int) {
        XLog.i("updateTopNavState pos:$position")
        //前三个位置 一直显示顶部
        if (position < 3) {
            showTopViews()
        } else {
            if (mCurrentBaseFragment != null) {
                if (mCurrentBaseFragment!!.currentDataSize <= 6) {
                    XLog.i("updateTopNavState show size=${mCurrentBaseFragment!!.currentDataSize}")
                    showTopViews()
                    return
                }
            }
            XLog.i("updateTopNavState hide")
            hideTopViews()
        }
    }

}
