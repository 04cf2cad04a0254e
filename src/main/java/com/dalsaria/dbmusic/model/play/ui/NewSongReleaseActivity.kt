/*
 * Shows a horizontal list of new song releases, opens a song list when an item is clicked, and
 * sets a blurred background from the selected item's image. initView builds the adapter, then
 * loadData registers the presenter, observes its newSongs, and starts the fetch. Each result
 * replaces the whole list and, once the queue is idle, focuses the first item and runs its first
 * animation. The view is wrapped in a Gamma load layout, and onReload fetches again. One
 * main-looper handler is shared by the selection listener and onDestroy to hold the delayed
 * background load.
 */
package com.dalsaria.dbmusic.model.play.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleActivity
import com.dalsaria.dbmusic.business.widget.KtvRankItemView
import com.dalsaria.dbmusic.databinding.ActivityMusicForkKtvRankBinding
import com.dalsaria.dbmusic.model.http.entity.song.NewSongReleaseBean
import com.dalsaria.rapidrouter.api.annotations.RRUri
import com.zenderex.gamma.callback.GammaCallback
import app.base.grid.ChildSelectedListener
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService
import app.helper.SongListJumper
import app.play.callback.KtvRankBinder
import app.ui.anim.ResourceUtils

@RRUri(uri = "music://newsongrelease")
class NewSongReleaseActivity : BaseLifeCycleActivity<ActivityMusicForkKtvRankBinding>(),
    GammaCallback.OnReloadListener {

    /**
     * Created through viewModels(), so it is scoped to this activity and outlives configuration
     * changes.
     */
    private val viewModel: NewSongReleasePresenter by viewModels()
    /**
     * Assigned in loadLayoutView; reading it before that call throws because it is lateinit.
     */
    private lateinit var mLoadService: LoadService<*>
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Assigned in initView; the observer and the selection listener both read it, so initView must
     * run before any data or selection arrives.
     */
    private lateinit var mAdapter: MultiTypeAdapter

    override fun setListener() {
    }

    override fun initView() {
        // rank 适配器
        mBinding.activityKtvRankRv.apply {
            setHorizontalSpacing(ResourceUtils.getDimensionPixelOffset(40))
            setAdapter(MultiTypeAdapter().apply {
                register(
                    NewSongReleaseBean::class.java,
                    KtvRankBinder {
                        SongListJumper.jumpToSongListById(
                            this@NewSongReleaseActivity,
                            it
                        )
                    })
            }.also {
                mAdapter = it
            })
            // The same listener instance is removed in onDestroy.
            addOnChildViewHolderSelectedListener(childSelectListener)
            setItemViewCacheSize(15)

        }
    }

    override fun loadData() {
        register(viewModel)

            // Each emission replaces every item and redraws the whole list.
            viewModel.newSongs.observeInActivity(this , Observer {
                mAdapter.setItems(it)
                mAdapter.notifyDataSetChanged()

                // 数据填充后，在消息队列空闲时处理焦点和动画
                Looper.myQueue().addIdleHandler {
                    // item 获取焦点
                    ViewHelper.requestFocusDeep(
                        mBinding.activityKtvRankRv.getChildAt(0)
                            ?.findViewById<KtvRankItemView>(R.id.view_ktv_rank_item)
                    )
                    // This runs only once the queue is idle, after the data change has had a
                    // chance to lay out; if child 0 is still absent, null is passed to
                    // requestFocusDeep.
                    mBinding.activityKtvRankRv.doFistAnim()
                    // Returning false removes the idle handler, so focus and animation happen once
                    // per emission.
                    return@addIdleHandler false
                }
            })
        // The fetch starts after the observer is attached, so the first result is not missed.
        viewModel.fetchNewSongs()
    }

    override fun loadLayoutView(view: View): View {
        // The returned load layout stands in for the original view, and this activity receives
        // reload clicks.
        mLoadService = Gamma.getDefault().register(view, this)
        return mLoadService.getLoadLayout()
    }

    override fun loadService(): LoadService<*>? {
        return mLoadService
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 首次抢占这个空间的焦点
        mBinding.activityKtvRankFocusOnce.isFocusable = true
        ViewHelper.requestFocusDeep(mBinding.activityKtvRankFocusOnce)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending blur post so it cannot touch views after destroy.
        mHandler.removeCallbacksAndMessages(null)
        mBinding.activityKtvRankRv.removeOnChildViewHolderSelectedListener(childSelectListener)
    }

    override fun onReload(v: View?) {
        // Shows the loading state, then refetches; the result arrives through the same observer.
        onRequestLoading()
        viewModel.fetchNewSongs()
    }

    override fun onRequestPageSuccess() {
        super.onRequestPageSuccess()
        ViewHelper.requestFocusDeep(mBinding.activityKtvRankFocusOnce)
        ViewHelper.requestFocusDeep(mBinding.activityKtvRankFocusOnce)
    }

    /**
     * 高斯动态背景
     */
    private val childSelectListener = object : ChildSelectedListener() {
        // Debounces selection: each call cancels the pending post and schedules a new one 500 ms
        // later. Moving across positions 0, 1 and 2, 200 ms apart, loads only item 2's image.
        override fun onChildViewHolderSelected(
            recyclerView: RecyclerView?,
            holder: RecyclerView.ViewHolder?,
            position: Int,
            subPosition: Int
        ) {
            super.onChildViewHolderSelected(recyclerView, holder, position, subPosition)
            mHandler.removeCallbacksAndMessages(null)
            mHandler.postDelayed({
                // The list may have been replaced during the delay; with position 5 and 3 items,
                // nothing loads.
                if (mAdapter.getItems().size > position) {
                    val listBeans = mAdapter.getItems()
                    // Items of any other type are skipped without error.
                    val bean = listBeans[position] as? NewSongReleaseBean
                    bean?.let {
                        mBinding.activityKtvListBg.loadBlurImageBg(it.img)
                    }
                }
            }, 500)
        }
    }

    override fun getGetViewBinding(): ActivityMusicForkKtvRankBinding {
       return ActivityMusicForkKtvRankBinding.inflate(layoutInflater)
    }

}
