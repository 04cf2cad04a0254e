/*
 * Shows a horizontal row of rank entries and opens the chosen entry through the player presenter.
 * loadData first registers the view model and observes rankListData, then reads the page type from
 * the intent and starts the first request. When a list arrives, the adapter is refreshed and an
 * idle handler focuses the first item, plays the row animation and shows success. The Gamma
 * LoadService wraps the layout, and its reload callback requests the list again. Key and callback
 * handlers move focus between the two buttons and the list, and selection changes load a
 * background image after a 500 ms delay.
 */
package com.dalsaria.dbmusic.ktv.ui.rank.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleActivity
import com.dalsaria.dbmusic.business.widget.KtvRankItemView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ActivityKtvRankBinding
import com.dalsaria.dbmusic.ktv.ui.rank.data.viewmodel.KtvRankViewModel
import com.dalsaria.dbmusic.model.http.entity.ktv.KtvRankBean
import com.dalsaria.rapidrouter.api.annotations.RRParam
import com.dalsaria.rapidrouter.api.annotations.RRUri
import com.zenderex.gamma.callback.GammaCallback
import app.ui.anim.KeyEvents
import app.ui.anim.ResourceUtils
import app.ktv.AppContainer
import app.ktv.helper.ViewHelper2
import app.ktv.rank.callback.KtvRankBinder
import app.util.call.Action
import app.base.grid.ChildSelectedListener
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService

@RRUri(uri = "music://ktv-rank", params = [RRParam(name = KtvRankActivity.KTV_RANK_PAGE_TYPE, type = Int::class)])
class KtvRankActivity : BaseLifeCycleActivity<ActivityKtvRankBinding>(), GammaCallback.OnReloadListener {


    private val viewModel : KtvRankViewModel by viewModels()

    private lateinit var mAdapter: MultiTypeAdapter
    private lateinit var mLoadService: LoadService<*>
    /**
     * Main-looper handler used only to delay background image loads; onDestroy clears every
     * pending callback on it.
     */
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    override fun getGetViewBinding(): ActivityKtvRankBinding {
        return ActivityKtvRankBinding.inflate(layoutInflater)
    }

    override fun initView() {
        with(mBinding.rankRecyclerView) {
            this.setHorizontalSpacing(ResourceUtils.getDimensionPixelOffset(40))
            mAdapter = MultiTypeAdapter()
            // A clicked item is routed by rankType: 104 calls openRankListById, 105 calls
            // openRankSongsById, and any other type does nothing.
            mAdapter.register(KtvRankBean::class.java,
                KtvRankBinder { text ->
                    when (viewModel.rankType) {
                        104 -> {
                            AppContainer.getInstance().getPlayerPresenter().openRankListById(context, text)
                        }
                        105 -> {
                            AppContainer.getInstance().getPlayerPresenter().openRankSongsById(context, text)
                        }

                    }
                }
            )
            adapter = mAdapter
            this.addOnChildViewHolderSelectedListener(childSelectListener)
            this.setItemViewCacheSize(15)
        }
    }

    override fun loadData() {
        register(viewModel)
        viewModel.rankListData.observeInActivity(this) {
            mAdapter.setItems(it)
            mAdapter.notifyDataSetChanged()
            // The idle handler runs once the message queue drains, after the new items have been
            // laid out, so getChildAt(0) can find the first row; returning false removes it after
            // one run.
            Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
                override fun queueIdle(): Boolean {
                    val childAt = mBinding.rankRecyclerView.getChildAt(0)
                    ViewHelper.requestFocusDeep(childAt?.findViewById<KtvRankItemView>(R.id.view_ktv_rank_item))
                    mBinding.rankRecyclerView.doFistAnim()
                    loadService?.showSuccess()
                    return false
                }
            })
        }

        // The observer is registered before the request starts, so the first emission is seen; a
        // missing extra falls back to 104.
        viewModel.rankType = intent.getIntExtra(KTV_RANK_PAGE_TYPE, 104)
        viewModel.requestRankList(true)
    }

    override fun loadLayoutView(view: View): View {
        // Wraps the inflated view in a load layout and makes this activity the reload listener.
        mLoadService = Gamma.getDefault().register(view, this)
        return mLoadService.loadLayout
    }

    override fun loadService(): LoadService<*>? {
        return mLoadService
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // focusOnceView is made focusable and given focus as soon as the view exists, before any
        // rank data arrives.
        mBinding.focusOnceView.setFocusable(true)
        ViewHelper.requestFocusDeep(mBinding.focusOnceView)
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        mBinding.rankRecyclerView.removeOnChildViewHolderSelectedListener(childSelectListener)
    }

    override fun onReload(v: View?) {
        // Requests again with isFirstLoad false, so the view model calls showContent itself when
        // data comes back.
        onRequestLoading()
        viewModel.requestRankList()
    }

    override fun onRequestPageSuccess() {
        super.onRequestPageSuccess()
        ViewHelper.requestFocusDeep(mBinding.focusOnceView)
        ViewHelper.requestFocusDeep(mBinding.focusOnceView)

    }

    override fun setListener() {
        mBinding.orderedButton.setOnClickListener {
            AppContainer.getInstance().getAppPresenter().openNewList(this)
        }

        mBinding.searchButton.setOnClickListener {
            AppContainer.getInstance().getRatingPresenter().openSearch(this)
        }

        mBinding.searchButton.setOnKeyListener(keyListener)
        mBinding.orderedButton.setOnKeyListener(keyListener)


        mBinding.rankRecyclerView.setUpCallBack(object :Action{
            override fun call() {
                // The callback given to setUpCallBack moves focus to orderedButton.
                ViewHelper.requestFocusDeep(mBinding.orderedButton)
            }
        })

    }

    private val childSelectListener = object : ChildSelectedListener() {
        override fun onChildViewHolderSelected(parent: RecyclerView?, view: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
            super.onChildViewHolderSelected(parent, view, position, subposition)
            // Each selection cancels the pending load, so only a selection held for 500 ms changes
            // the background. For example, moving through items 0, 1 and 2 within 500 ms loads
            // only item 2's image. The size check guards against a list that got shorter in the
            // meantime.
            mHandler.removeCallbacksAndMessages(null)
            mHandler.postDelayed({
                if (mAdapter.items.size > position) {
                    (mAdapter.items[position] as?KtvRankBean)?.let {
                        ViewHelper2.loadSwitcherImage(it.img, mBinding.bgSwitcher)
                    }
                }

            }, 500)
        }
    }


    val keyListener = object : View.OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            if (KeyEvents.isKeyDown(event)) {
                // Down from either button, or left from the view with id layout_rank_ktv_search,
                // sends focus into the list at selectedPosition. If that holder is not laid out,
                // the RecyclerView itself takes focus.
                if (KeyEvents.isDpadDown(keyCode)||(KeyEvents.isDpadLeft(keyCode)&&v?.id==R.id.layout_rank_ktv_search)) {
                    if (mAdapter.itemCount > 0) {
                        val viewHolder = mBinding.rankRecyclerView.findViewHolderForAdapterPosition(mBinding.rankRecyclerView.selectedPosition)
                        if (viewHolder != null) {
                            ViewHelper.requestFocusDeep(viewHolder.itemView.findViewById(R.id.view_ktv_rank_item))
                            mBinding.rankRecyclerView.doFistAnim()
                        }else{
                            ViewHelper.requestFocusDeep(mBinding.rankRecyclerView)
                        }
                        mBinding.rankRecyclerView.doFistAnim()
                    }

                    // The key is consumed even when the adapter is empty, so focus does not leave
                    // the button in that case.
                    return true
                }
            }
            return false

        }
    }


    companion object {
        /**
         * Intent extra key declared as the RRUri parameter and read in loadData.
         */
        const val KTV_RANK_PAGE_TYPE = "type"
    }
}
