/*
 * Shows a vertical pager of rank covers beside a fragment that lists the songs of the selected
 * rank, all driven by the keys of a TV remote. The view model loads the rank list, and the
 * activity picks the starting page from the "id" extra. Each page change writes the selected rank
 * into rankData. A delayed runnable then swaps the right-hand fragment and the background image.
 * The invisible vpFocusView holds focus for the pager column: its focus changes run the expand and
 * shrink animations, and FocusDirections moves focus between the column, the top buttons and the
 * list fragment.
 */
package com.dalsaria.dbmusic.ktv.ui.rank.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleActivity
import app.ui.anim.FragmentSwitcher
import app.ui.anim.KeyEvents
import app.ktv.AppContainer
import com.dalsaria.dbmusic.ktv.databinding.ActivityKtvRankListBinding
import app.ktv.helper.ViewHelper2
import app.ktv.player.FocusDirections
import app.ktv.player.FocusRequester
import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvBaseListFragment
import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvRankListFragment
import com.dalsaria.dbmusic.ktv.ui.rank.adapter.KtvRankVpAdapter
import ktv.rank.animation.expand
import ktv.rank.animation.shrink
import ktv.rank.animation.fadeAlpha
import ktv.rank.animation.INTERPOLATOR
import ktv.rank.animation.translateX
import com.dalsaria.dbmusic.ktv.ui.rank.data.viewmodel.KtvRankViewModel
import app.ktv.rank.focus.ListFocusable
import com.dalsaria.dbmusic.ktv.ui.rank.view.KtvRankTransform
import com.dalsaria.dbmusic.model.http.entity.ktv.KtvRankBean
import com.dalsaria.rapidrouter.api.annotations.RRParam
import com.dalsaria.rapidrouter.api.annotations.RRUri
import app.core.utils.DensityUtils
import com.zenderex.gamma.callback.GammaCallback
import com.zenderex.gamma.core.Gamma
import com.zenderex.gamma.core.LoadService

@RRUri(
    uri = "music://ktv-rank-list",
    params = [RRParam(name = "type", type = Int::class), RRParam(name = "id", type = Int::class)]
)
class KtvRankListActivity : BaseLifeCycleActivity<ActivityKtvRankListBinding>(),
    FragmentSwitcher.ContextProvider2,
    FocusDirections,
    GammaCallback.OnReloadListener,
    ListFocusable {

    private val viewModel: KtvRankViewModel by viewModels()

    /**
     * Rank type read from the "type" extra, defaulting to 104; it is passed to the view model and
     * to each list fragment.
     */
    private var pageType = 0
    /**
     * Rank id from the "id" extra; it chooses the starting page and serves as the fragment's id
     * when no rank is selected yet.
     */
    private var originId = 0

    /**
     * True until the first list fragment is created; it lets only that fragment take focus and
     * makes the first rankData change show at once instead of after 300 ms.
     */
    private var firstEnter = true

    /**
     * True while a rank switch is waiting in runnable; confirm keys on the pager column then do
     * not move focus into the list, because the list may still be the previous rank's fragment.
     */
    private var hasRunnable = false
    private lateinit var mLoadService: LoadService<*>
    private var currentFragment: KtvBaseListFragment? = null
    private var mAdapter: KtvRankVpAdapter? = null
    /**
     * Button that last sent focus down into the list, so upRequestFocus can return to it; it is
     * never cleared.
     */
    private var lastFocusView: View? = null

    override fun getGetViewBinding(): ActivityKtvRankListBinding = ActivityKtvRankListBinding.inflate(layoutInflater)

    override fun initData(intent: Intent) {
        super.initData(intent)
        //数据初始化
        pageType = intent.getIntExtra("type", 104)
        originId = intent.getIntExtra("id", 0)
        viewModel.apply {
            this.rankType = pageType
            // Loading starts here; setListener's rankListData observer handles the result.
            requestRankList(true)
        }

    }

    override fun initView() {
        register(viewModel)

        mBinding.searchButton.apply {
            setOnKeyListener { v, keyCode, event ->
                if (KeyEvents.isKeyDown(event)) {
                    when {
                        // Left and up are consumed so focus cannot leave the search button in
                        // those directions.
                        KeyEvents.isDpadLeft(keyCode) -> true
                        KeyEvents.isDpadUp(keyCode) -> true
                        KeyEvents.isDpadDown(keyCode) -> {
                            fragmentRequestFocus()
                            // Remembered after the focus request so that a later up key from the
                            // list returns here rather than to orderedButton.
                            lastFocusView = v
                            true
                        }
                        else -> false
                    }
                } else false
            }
            setOnClickListener {
                AppContainer.getInstance().getRatingPresenter().openSearch(this@KtvRankListActivity)
            }
        }

        mBinding.orderedButton.apply {
            setOnKeyListener { v, keyCode, event ->
                if (KeyEvents.isKeyDown(event)) {
                    when {
                        // Right and up are consumed to keep focus on the button; down behaves as
                        // on searchButton.
                        KeyEvents.isDpadRight(keyCode) -> true
                        KeyEvents.isDpadUp(keyCode) -> true
                        KeyEvents.isDpadDown(keyCode) -> {
                            fragmentRequestFocus()
                            lastFocusView = v
                            true
                        }
                        else -> false
                    }
                } else false
            }
            setOnClickListener {
                AppContainer.getInstance().getAppPresenter().openNewList(this@KtvRankListActivity)
            }
        }

        //ViewPager2 初始化
        mBinding.activityKtvRankListVp.apply {
            //方向
            orientation = ViewPager2.ORIENTATION_VERTICAL
            //预加载
            offscreenPageLimit = 5
            //切换动画
            setPageTransformer(KtvRankTransform())
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Every swipe or key step updates rankData, which schedules the fragment
                    // switch through runnable.
                    viewModel.rankData.value = viewModel.rankListData.value?.get(position)
                    val size: Int = viewModel.rankListData.value?.size ?: 0
                    // Hides the down arrow on the last page and the up arrow on the first; for
                    // size 3, position 2 hides bottomImage and shows topImage, and an empty list
                    // keeps both visible.
                    if (size != 0 && position + 1 == size) {
                        ViewHelper.setGone(mBinding.bottomImage)
                    } else {
                        ViewHelper.setVisible(mBinding.bottomImage)
                    }
                    if (size != 0 && position == 0) {
                        ViewHelper.setGone(mBinding.topImage)
                    } else {
                        ViewHelper.setVisible(mBinding.topImage)
                    }
                }
            })
        }
    }

    override fun setListener() {
        viewModel.rankListData.observeInActivity(this) { rank ->
            var position = rank.indexOfFirst {
                TextUtils.equals(originId.toString(), it.id)
            }
            // When originId is not in the list, a placeholder rank with that id and an empty image
            // is put first and selected, so the requested rank still gets a page.
            if (position == -1) {
                position = 0
                (rank as MutableList<KtvRankBean>).add(0, KtvRankBean().apply {
                    this.id = originId.toString()
                    this.img = ""
                    this.name = "榜单列表"
                })
            }
            viewModel.rankData.value = rank[position]
            // The adapter is built only from the first emission; later emissions update rankData
            // but leave the pages unchanged.
            if (mAdapter == null) {
                mBinding.activityKtvRankListVp.apply {
                    mAdapter = KtvRankVpAdapter(rank.map {
                        it.img
                    })
                    adapter = mAdapter
                    mAdapter!!.notifyDataSetChanged()
                    // Jumps to the starting page without animation, then snaps the decorations to
                    // the collapsed state and plays the entry animation shortly after.
                    setCurrentItem(position, false)
                    postDelayed({ shrink(0L) }, 100)
                    postDelayed({ entry() }, 150)
                }
            }
        }

        viewModel.rankData.observeInActivity(this) {
            // Debounces rank switches: each change cancels the pending runnable and posts it
            // again, so fast paging only loads the last rank reached, 300 ms after the final
            // change.
            hasRunnable = true
            with(mBinding.root) {
                removeCallbacks(runnable)
                postDelayed(
                    runnable,
                    if (firstEnter) 0L else 300L
                )
            }
        }

        mBinding.vpFocusView.apply {
            setOnKeyListener { _, keyCode, event ->
                if (KeyEvents.isKeyDown(event)) {
                    when {
                        KeyEvents.isBackKey(keyCode) || KeyEvents.isEnterKey(keyCode) || KeyEvents.isDpadRight(keyCode) -> {
                            // Back, enter and right all move focus to the list, but only once the
                            // pending switch has run; the key is consumed either way.
                            if (!hasRunnable) {
                                fragmentRequestFocus()
                            }
                            true
                        }
                        KeyEvents.isDpadUp(keyCode) -> {
                            with(mBinding.activityKtvRankListVp) {
                                // Steps to the previous page, clamped at 0, so up on the first
                                // page stays there.
                                currentItem = (currentItem - 1).let {
                                    if (it >= 0) it else 0
                                }
                            }
                            true
                        }
                        KeyEvents.isDpadDown(keyCode) -> {
                            mAdapter?.apply {
                                with(mBinding.activityKtvRankListVp) {
                                    // Steps to the next page, clamped to the last index; with 4
                                    // pages, down on index 3 computes 4 and stays at 3. Nothing
                                    // happens before the adapter exists.
                                    currentItem = (currentItem + 1).let {
                                        if (it > itemCount - 1) itemCount - 1 else it
                                    }
                                }
                            }
                            true
                        }
                        KeyEvents.isMenuKey(keyCode) ->
                            true
                        else -> false
                    }
                } else false
            }
            // Focus on the pager column widens it and shows the arrows; losing focus collapses it
            // again.
            setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) expand() else shrink()
            }
            setOnClickListener {
                fragmentRequestFocus()
            }
        }
    }

    /**
     * Container id into which FragmentSwitcher places the list fragments.
     */
    override fun context(): Int = com.dalsaria.dbmusic.ktv.R.id.activity_ktv_rank_list_fl_right_content

    override fun createFragment(tag: String): BaseFragment {
        // Uses the selected rank's id, or falls back to originId when rankData is still empty.
        return KtvRankListFragment.newInstance(pageType, viewModel.rankData.value?.id
                ?: originId.toString()).apply {
            // Only the first fragment created may grab focus after its first page loads, because
            // firstEnter is cleared right after it is read.
            rvRequestFocusAfterFirstPage = firstEnter
            firstEnter = false

            // The two top buttons are shown only while the list reports it is scrolled to the top,
            // and hidden otherwise.
            scrollTopCallback = {
                if (it) {
                    ViewHelper.setVisible(mBinding.orderedButton)
                    ViewHelper.setVisible(mBinding.searchButton)
                } else {
                    ViewHelper.setGone(mBinding.orderedButton)
                    ViewHelper.setGone(mBinding.searchButton)
                }
            }
        }.also { currentFragment = it }
    }

    override fun selectFragment(baseFragment: Fragment) {
        // An already created fragment being shown again must not pull focus away from the pager
        // column.
        currentFragment = baseFragment as? KtvBaseListFragment
        currentFragment?.rvRequestFocusAfterFirstPage = false
    }

    override fun whetherTheListPageCanGetFocus(): Boolean {
        // The list may take focus only while the pager column does not have it.
        return !mBinding.vpFocusView.hasFocus()
    }

    //榜单切换后延迟显示对应的列表页和背景图
    private val runnable = Runnable {
        hasRunnable = false

        val img = viewModel.rankData.value?.img ?: ""
        // Fragments are tagged by rank name, so the switch and the image load are skipped when the
        // current fragment already has this rank's tag.
        val fragmentTag = "fragment-${viewModel.rankData.value?.name ?: ""}"
        if (!TextUtils.equals(currentFragment?.tag, fragmentTag)) {
            FragmentSwitcher.showFragment(supportFragmentManager, fragmentTag, this)
            ViewHelper2.loadSwitcherImage(img, mBinding.bgSwitcher)
        }
    }

    override fun loadData() {
        super.loadData()
        mBinding.focusOnceView.apply {
            isFocusable = true
            // Gives initial focus to focusOnceView once loading begins.
            ViewHelper.requestFocusDeep(this)
            isFocusable = true
            ViewHelper.requestFocusDeep(this)
            isFocusable = true
            ViewHelper.requestFocusDeep(this)
        }
    }

    override fun loadLayoutView(view: View): View {
        // Wraps the content view in the load-state layout; mLoadService must be set here before
        // loadService() or onReload reads it.
        mLoadService = Gamma.getDefault().register(view, this)
        return mLoadService.loadLayout
    }

    override fun loadService(): LoadService<*>? {
        return mLoadService
    }

    /**
     * Retry from the error state shows loading again and reloads the rank list, whose observer
     * rebuilds the selection.
     */
    override fun onReload(v: View?) {
        onRequestLoading()
        viewModel.requestRankList()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.root.removeAllViews()
    }

    private fun entry() {
        // Pager and disc slide in from 200 dp to the left over 150 ms while the disc fades in.
        val offsetX = -DensityUtils.dpToPx(200f).toFloat()
        AnimatorSet().apply {
            playTogether(
                mBinding.activityKtvRankListVp.translateX(offsetX, 0f, 150),
                mBinding.ivCd.translateX(offsetX, 0f, 150),
                mBinding.ivCd.fadeAlpha(0f, 1f, 150)
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    mBinding.ivCd.visibility = View.VISIBLE
                    // The success state is shown when the entry animation starts, revealing the
                    // content.
                    loadService?.showSuccess()
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The pager column becomes focusable only after the entry animation, so it
                    // cannot take focus while still sliding in.
                    mBinding.vpFocusView.isFocusable = true
                }
            })
            start()
        }
    }

    private fun expand() {
        mBinding.activityKtvRankListVp.expand()
        // Expanded state: disc shifts 40 px left and the three arrows move 30 px outward and fade
        // in over 300 ms.
        mBinding.ivCd.animate().translationX(-40f).setDuration(300).setInterpolator(INTERPOLATOR).start()
        mBinding.topImage.animate().translationX(30f).translationY(-30f).alpha(1f).setDuration(300).setInterpolator(
            INTERPOLATOR
        ).start()
        mBinding.rightImage.animate().translationX(30f).alpha(1f).setDuration(300).setInterpolator(INTERPOLATOR)
            .start()
        mBinding.bottomImage.animate().translationX(30f).translationY(30f).alpha(1f).setDuration(300).setInterpolator(
            INTERPOLATOR
        ).start()
    }

    /**
     * Reverses expand; a duration of 0 snaps to the collapsed state, which is how the first layout
     * is set.
     */
    private fun shrink(
        duration: Long = 300L
    ) {
        mBinding.activityKtvRankListVp.shrink()
        mBinding.ivCd.animate().translationX(0f).setDuration(duration).setInterpolator(INTERPOLATOR).start()
        mBinding.topImage.animate().translationX(0f).translationY(0f).alpha(0f).setDuration(duration).setInterpolator(
            INTERPOLATOR
        ).start()
        mBinding.rightImage.animate().translationX(0f).alpha(0f).setDuration(duration).setInterpolator(INTERPOLATOR)
            .start()
        mBinding.bottomImage.animate().translationX(0f).translationY(0f).alpha(0f).setDuration(duration).setInterpolator(
            INTERPOLATOR
        ).start()

    }

    private fun fragmentRequestFocus() {
        currentFragment?.apply {
            (this as? FocusRequester)?.requestFocus()
        }
    }

    /**
     * Left from the list always goes back to the pager column.
     */
    override fun leftRequestFocus(): Boolean {
        ViewHelper.requestFocusDeep(mBinding.vpFocusView)
        return true
    }

    /**
     * Up from the list returns to the button the user came down from, or to orderedButton if none.
     */
    override fun upRequestFocus(): Boolean {
        lastFocusView?.apply {
            ViewHelper.requestFocusDeep(this)
        } ?: with(mBinding.orderedButton) { ViewHelper.requestFocusDeep(this) }
        return true
    }
}
