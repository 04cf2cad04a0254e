/*
 * Shows song categories in a vertical list, with a search entry and a logo above it. initView
 * builds the adapter, and loadData asks the presenter to fetch categories. setListener subscribes
 * to the presenter's state and category streams: state updates drive the load-state layout made in
 * loadLayoutView, and category updates fill the adapter and move focus into the list. A retry from
 * the load-state layout calls onReload, which runs loadData again.
 */
package com.dalsaria.dbmusic.ktv.ui.type.ui

import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.ui.anim.KeyEvents
import app.ui.anim.ResourceUtils
import app.ktv.jump.layout.KtvCategoryRowItem
import app.ktv.jump.layout.NoTitleRecyclerLayout
import app.base.grid.ChildSelectedListener
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleActivity
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ActivityKtvTypeBinding
import com.dalsaria.dbmusic.ktv.ui.type.adapter.KtvTypeOneAdapter
import com.dalsaria.dbmusic.model.http.response.ktv.KtvCatrgoryHttpResponse
import com.dalsaria.rapidrouter.api.annotations.RRUri
import com.zenderex.gamma.callback.GammaCallback
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService

@RRUri(uri = "music://ktv-type")
class KtvTypeActivity : BaseLifeCycleActivity<ActivityKtvTypeBinding>(), GammaCallback.OnReloadListener {
    /**
     * Obtained through viewModels, so the presenter is scoped to this activity and kept across
     * configuration changes.
     */
    private val mKtvTypePresenter by viewModels<KtvTypePresenter>()
    /**
     * Must be assigned by loadLayoutView before loadService() is called, because reading an unset
     * lateinit property throws.
     */
    lateinit var mLoadService: LoadService<*>

    override fun initView() {
        mBinding.rvActivityKtvType.apply {
            adapter = KtvTypeOneAdapter().apply {
                // Each DataBean type is registered with both binders, and CategoryTypeSelector
                // picks one of them per item by its title.
                register(KtvCatrgoryHttpResponse.DataBean::class.java)
                        .to(KtvCategoryRowItem(), NoTitleRecyclerLayout())
                        .withSelector(CategoryTypeSelector())
            }
            setVerticalSpacing(ResourceUtils.dpToPx(60f))
        }
        mBinding.fragmentLeaderSearch.setTitle("搜索")
        mBinding.fragmentLeaderSearch.setShowLine(false)
        mBinding.fragmentLeaderSearch.setIcon(R.drawable.icon_search_foc2)
        mBinding.rvActivityKtvType.setBottomSpace(ResourceUtils.dpToPx(100f))
        register(mKtvTypePresenter)
    }

    override fun loadData() {
        mKtvTypePresenter.loadCategories()
    }

    override fun loadLayoutView(view: View): View {
        // Wraps the given view in a load-state layout with this activity as the reload listener;
        // the returned wrapper, not the original view, becomes the content.
        mLoadService = Gamma.getDefault().register(view, this)
        return mLoadService.getLoadLayout()
    }

    override fun loadService(): LoadService<*>? {
        return mLoadService
    }

    override fun onReload(v: View?) {
        loadData()
    }

    override fun setListener() {
        super.setListener()
        // The when has no else branch, so a state outside 1 to 5 changes nothing on screen.
        mKtvTypePresenter.observeState(this) {
            // 1 loading, 2 error, 3 success, 4 empty, 5 network error
            when (it.state) {
                1 -> onRequestLoading()
                2 -> onRequestPageError(it.code)
                3 -> onRequestPageSuccess()
                4 -> onRequestPageEmpty()
                5 -> onRequestPageNetError()
            }
        }
        mKtvTypePresenter.observeCategories(this) {
            // The cast relies on the adapter set in initView being a MultiTypeAdapter, because
            // setItems is only called on that type.
            mBinding.rvActivityKtvType.adapter.apply {
                this as MultiTypeAdapter
                setItems(it.data)
            }
            // After the items are replaced, a full refresh redraws every row, and focus is then
            // requested inside the list so the D-pad starts on the content.
            mBinding.rvActivityKtvType.adapter?.notifyDataSetChanged()
            ViewHelper.requestFocusDeep(mBinding.rvActivityKtvType)

        }
        mBinding.rvActivityKtvType.apply {
            setTopSpace(ResourceUtils.dpToPx(128f))
            // The handler is given this list and the activity so it can reset the selection and
            // reach the search entry.
            setOnEdgeKeyRecyclerViewListener(EdgeKeyHandler(this, this@KtvTypeActivity))
            addOnChildViewHolderSelectedListener(object : ChildSelectedListener() {
                override fun onChildSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subPosition: Int) {
                    super.onChildSelected(parent, child, position, subPosition)
                    // Only row 0 shows the header. Selecting row 1 or any later row makes the
                    // search entry and logo gone, which also frees their space.
                    if (position < 1) {
                        ViewHelper.setVisible(mBinding.fragmentLeaderSearch)
                        ViewHelper.setVisible(mBinding.fragmentChoiceLogo)
                    } else {
                        ViewHelper.setGone(mBinding.fragmentLeaderSearch)
                        ViewHelper.setGone(mBinding.fragmentChoiceLogo)
                    }
                }
            })
        }
        mBinding.fragmentLeaderSearch.setOnClickListener(SearchClickListener)
        // Only a key-down of D-pad down is consumed here and moves focus into the list; every
        // other key returns false and keeps its default handling.
        mBinding.fragmentLeaderSearch.setOnKeyListener { _, keyCode, event ->
            if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadDown(keyCode)) {
                ViewHelper.requestFocusDeep(mBinding.rvActivityKtvType)
                true
            } else false
        }
    }

    override fun getGetViewBinding(): ActivityKtvTypeBinding {
        return ActivityKtvTypeBinding.inflate(LayoutInflater.from(this))
    }
}
