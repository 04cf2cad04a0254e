/*
 * A focusable menu panel that inflates three title-item sections (console, song, mike) and serves
 * as their shared MenuTitleItemListener, moving focus among them and acting on taps on their
 * operation items. register(activity) must run before clicks, requestLoad or unregister, because
 * it assigns the lateinit view models and subscribes three observers. Play-state changes rewrite
 * the type-3 operation item, song changes rewrite the type-2 item, and menu data goes through
 * loadData, which hands menu beans of types 1, 2 and 3 to the console, song and mike sections.
 * mTempView holds the one title item currently drawn as focused.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.ktv.helper.EventActions
import app.ktv.player.playback.state.MenuTitleItemListener
import app.music.base.ktv.player.view.listener.KtvPlayerViewStateListener
import app.core.ModelManager
import app.cache.CacheInterface
import app.ui.util.ToastHelper
import app.base.util.ClickUtils
import app.util.collection.CollectionSearch
import app.ktv.helper2.KtvHelper
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvPlayerMenuBinding
import com.dalsaria.dbmusic.ktv.ui.player.vm.DataBean
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayActivityViewModel
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayMenuBean
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayMenuOperateBean
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel

/**
 *描述: KTV 播放界面的菜单
 */
@Deprecated("v1.4.0 废弃掉了")
class KtvPlayerMenuView : LinearLayout, MenuTitleItemListener {

    /**
     * Assigned in initView, which every constructor runs, so it is ready before any other member
     * is used.
     */
    lateinit var mBinding: LayoutKtvPlayerMenuBinding
    /**
     * Assigned only in register, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ktvPlayerViewModel: KtvPlayerViewModel

    lateinit var ktvPlayActivityViewModel: KtvPlayActivityViewModel

    /**
     * All three constructors call initView, so inflation and listener wiring happen whichever
     * constructor the layout inflater picks.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Receives the outcome of menu actions; while it is null those actions still change state but
     * nobody is told.
     */
    var ktvPlayerViewStateListener: KtvPlayerViewStateListener? = null

    private fun initView(context: Context) {
        // Inflating with this as root attaches the layout to this view and returns this root,
        // which bind then reads.
        val view = View.inflate(context, R.layout.layout_ktv_player_menu, this)
        mBinding = LayoutKtvPlayerMenuBinding.bind(view)
        // All three sections report focus moves and item clicks back to this view.
        mBinding.layoutKtvPlayerMenuConsole.onClickListeners = this
        mBinding.layoutKtvPlayerMenuSong.onClickListeners = this
        mBinding.layoutKtvPlayerMenuMike.onClickListeners = this
    }

    /**
     * The title item currently shown as focused, so the next hasFocus call can clear it.
     */
    var mTempView: KtvPlayerMenuTitleItemView? = null

    /**
     * A repeat call for the same view returns early; otherwise the old item loses focus before the
     * new one gains it, so one item stays highlighted.
     */
    override fun hasFocus(view: KtvPlayerMenuTitleItemView) {
        if (mTempView == view) {
            return
        }
        mTempView?.loseFocus()
        mTempView = view
        view.getFocus()
    }

    /**
     * Sections stack console, song, mike from top to bottom; song and mike consume the key even
     * when the target is empty, so focus stays put, while console returns false for the caller to
     * handle.
     */
    override fun up(view: KtvPlayerMenuTitleItemView): Boolean {
        return when (view) {
            mBinding.layoutKtvPlayerMenuMike -> {
                if (!mBinding.layoutKtvPlayerMenuSong.isEmpty()) {
                    mBinding.layoutKtvPlayerMenuSong.requestFocus()
                }
                true
            }
            mBinding.layoutKtvPlayerMenuSong -> {
                if (!mBinding.layoutKtvPlayerMenuConsole.isEmpty()) {
                    mBinding.layoutKtvPlayerMenuConsole.requestFocus()
                }
                true
            }
            else -> false
        }
    }

    /**
     * Mirror of up: console and song consume the key, and mike returns false.
     */
    override fun down(view: KtvPlayerMenuTitleItemView): Boolean {

        return when (view) {
            mBinding.layoutKtvPlayerMenuConsole -> {
                if (!mBinding.layoutKtvPlayerMenuSong.isEmpty()) {
                    mBinding.layoutKtvPlayerMenuSong.requestFocus()
                }
                true
            }
            mBinding.layoutKtvPlayerMenuSong -> {
                if (!mBinding.layoutKtvPlayerMenuMike.isEmpty()) {
                    mBinding.layoutKtvPlayerMenuMike.requestFocus()
                }
                true
            }
            else -> false
        }
    }

    fun requestFistFocus() {
        // Calls getFocus directly instead of requestFocus.
        mBinding.layoutKtvPlayerMenuConsole.getFocus()
    }

    override fun onItemClick(view: RecyclerView, adapter: MultiTypeAdapter, bean: KtvPlayMenuOperateBean, position: Int) {
        handlerItemOnClick(view, adapter, bean, position)
    }

    /**
     * Picks an action by operation type; any type without a branch falls into the empty else and
     * does nothing.
     */
    private fun handlerItemOnClick(view: RecyclerView, itemAdapter: MultiTypeAdapter, ktvPlayMenuOperateBean: KtvPlayMenuOperateBean, position: Int) {

        when (ktvPlayMenuOperateBean.type) {
            // 评分开关
            1 -> {
                // Scoring can only change for a current song that has an accompaniment.
                if (ktvPlayActivityViewModel.currentSong == null || ktvPlayActivityViewModel.currentSong?.accompaniment == null) {
                    ToastHelper.showToastOnMainThread("当前没有歌曲数据")
                    return
                }
                val accompaniment = ktvPlayActivityViewModel.currentSong?.accompaniment
                // Without pitch data, or while playing, the toggle is refused and the listener is
                // asked to show pitch, so scoring only flips while stopped.
                if (accompaniment != null && !accompaniment.hasPitch) {
                    ktvPlayerViewStateListener?.operateShowPitch()
                    return
                }
                if (ktvPlayActivityViewModel.playing) {
                    ktvPlayerViewStateListener?.operateShowPitch()
                    return
                }

                // Flips scoring, saves it to storage, then swaps in a new bean so the row shows
                // the new state.
                val score: Boolean = ktvPlayActivityViewModel.scoring
                ktvPlayActivityViewModel.scoring = !score
                val storage: CacheInterface = ModelManager.getInstance().storage
                storage.setScoreState(ktvPlayActivityViewModel.scoring)
                // The items list is written in place, so notifyItemChanged rebinds the replacement
                // bean at position.
                val dataList = itemAdapter.items as ArrayList<KtvPlayMenuOperateBean>
                dataList[position] = ktvPlayActivityViewModel.createScoringOperate()

                ktvPlayerViewStateListener?.operateScoreState(ktvPlayActivityViewModel.scoring)
                itemAdapter.notifyItemChanged(position)
                ktvPlayerViewStateListener?.onMenuOperated()
            }

            // 播放/暂停
            3 -> hanldePlayState(itemAdapter, position)
            // 下一曲
            4 -> ktvPlayerViewModel.playNext { isNullNext, _ ->
                if (isNullNext) {
                    // A true first flag from playNext means there is no next song.
                    ToastHelper.showToastOnMainThread("没有下一曲")
                } else {
                    ktvPlayerViewStateListener?.onMenuOperated()
                }
            }

            // Types 6 and 7 notify the listener and also send an event action.
            6 -> {
                ktvPlayerViewStateListener?.onSongListClick()
                EventActions.sendEvent(EventActions.listAction)
            }

            7 -> {
                ktvPlayerViewStateListener?.onAddListClick()
                EventActions.sendEvent(EventActions.addAction)
            }

            8 -> {
                // A tap that fastClick flags as too quick is dropped.
                if (ClickUtils.fastClick()) return
                ktvPlayerViewStateListener?.onImmersiveClick()
            }
            else -> {
            }
        }
    }

    private fun hanldePlayState(adapter: MultiTypeAdapter, position: Int) {
        // The bean is built from the opposite of the state read before toggling; for example,
        // playing true pauses and builds createPlayOperate(false). The state observer later
        // rewrites the same item from the real state.
        val isPlaying = KtvHelper.isPlaying2()
        if (isPlaying) {
            KtvHelper.pausePlayback()
        } else {
            KtvHelper.resumePlayback()
        }
        val operateBeanList = adapter.items as ArrayList<KtvPlayMenuOperateBean>
        operateBeanList[position] = ktvPlayActivityViewModel.createPlayOperate(!isPlaying)
        adapter.notifyItemChanged(position)
    }

    fun register(activity: FragmentActivity) {
        // Scoped to the activity, so other views of the same activity share these view model
        // instances.
        ktvPlayActivityViewModel = ViewModelProviders.of(activity).get(KtvPlayActivityViewModel::class.java)
        ktvPlayerViewModel = ViewModelProviders.of(activity).get(KtvPlayerViewModel::class.java)

        //监听播放状态
        ktvPlayerViewModel.observeState(activity, Observer {
            // Only the exact string "START" counts as playing; any other value, null included,
            // shows the non-playing item.
            val start = TextUtils.equals(it, "START")
            val observableList = mBinding.layoutKtvPlayerMenuConsole.mBinding.rvItemKtvPlayerMenuContent
            if (observableList.adapter is MultiTypeAdapter) {
                val adapter = mBinding.layoutKtvPlayerMenuConsole.mBinding.rvItemKtvPlayerMenuContent.adapter as MultiTypeAdapter
                // The key is the list index of the type-3 item; for items [type 1, type 3] it is
                // 1.
                val operatePair = CollectionSearch.findWithIndex(3, adapter.items, StateObserverMatcher.OperateTypeMatcher())
                if (operatePair != null) {
                    //更新播放状态按钮
                    val operateBeanList = adapter.items as ArrayList<KtvPlayMenuOperateBean>
                    operateBeanList[operatePair.key] = ktvPlayActivityViewModel.createPlayOperate(start)
                    adapter.notifyItemChanged(operatePair.key)
                }
            }
        })

        //监听歌曲变化
        ktvPlayerViewModel.observeSong(activity) {
            // Any exception while updating is swallowed, so a failed refresh leaves the row as it
            // was.
            try {
                val observableList = mBinding.layoutKtvPlayerMenuConsole.mBinding.rvItemKtvPlayerMenuContent
                val adapter = observableList.adapter
                if (adapter is MultiTypeAdapter) {
                    // The type-2 item is rebuilt from createAutoSoundOperate on every song change.
                    val operatePair = CollectionSearch.findWithIndex(2, adapter.items, SongObserverMatcher.OperateTypeMatcher())
                    if (operatePair != null) {
                        //更新菜单项
                        val operateBeanList = adapter.items as ArrayList<KtvPlayMenuOperateBean>
                        operateBeanList[operatePair.key] = ktvPlayActivityViewModel.createAutoSoundOperate()
                        adapter.notifyItemChanged(operatePair.key)
                    }
                }
            } catch (ignored: Exception) {
            }
        }

        //菜单变化
        mObserver = object : Observer<DataBean> {
            // A null payload is ignored.
            override fun onChanged(dataBean: DataBean?) {
                dataBean?.let {
                    loadData(dataBean.s)
                }
            }
        }

        // Kept in mObserver so unregister can remove this same instance.
        ktvPlayActivityViewModel.observeMenu(activity, mObserver!!)
    }

    private fun loadData(items: List<KtvPlayMenuBean>) {
        // Each section gets the bean whose type matches its number; if none matches, that section
        // keeps its earlier data.
        CollectionSearch.find(1, items, object : CollectionSearch.Matcher2<Int, KtvPlayMenuBean> {
            override fun matches(types: Int, bean: KtvPlayMenuBean): Boolean {
                return types == bean.type
            }
        })?.let {
            mBinding.layoutKtvPlayerMenuConsole.loadData(it)
        }


        CollectionSearch.find(2, items, object : CollectionSearch.Matcher2<Int, KtvPlayMenuBean> {
            override fun matches(types: Int, bean: KtvPlayMenuBean): Boolean {
                return types == bean.type
            }
        })?.let {
            mBinding.layoutKtvPlayerMenuSong.loadData(it)
        }


        CollectionSearch.find(3, items, object : CollectionSearch.Matcher2<Int, KtvPlayMenuBean> {
            override fun matches(types: Int, bean: KtvPlayMenuBean): Boolean {
                return types == bean.type
            }
        })?.let {
            mBinding.layoutKtvPlayerMenuMike.loadData(it)
        }
    }

    /**
     * With no current song nothing happens; otherwise the refreshed menu comes back through the
     * menu observer into loadData.
     */
    fun requestLoad() {
        ktvPlayActivityViewModel.currentSong?.let {
            ktvPlayActivityViewModel.refreshMenu(it)
        }
    }

    /**
     * When visible, focus is passed deep into the console section; true is returned even when
     * hidden, so the caller treats the request as handled.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {

        if (visibility == View.VISIBLE) {
            ViewHelper.requestFocusDeep(mBinding.layoutKtvPlayerMenuConsole)
        }
        return true
    }

    fun requestPlayButton() {
        // Posting defers the focus request until the view's queued work, such as layout, has run.
        mBinding.layoutKtvPlayerMenuConsole.post(FocusRequestTask(mBinding.layoutKtvPlayerMenuConsole))
    }

    private class FocusRequestTask(private val view: KtvPlayerMenuTitleItemView) : Runnable {
        override fun run() {
            view.requestCustomizeFocus()
        }
    }

    var mObserver: Observer<DataBean>? = null

    /**
     * Removes only the menu observer; before register, mObserver is null and nothing happens.
     */
    fun unregister() {
        mObserver?.let {
            ktvPlayActivityViewModel.removeMenuObserver(it)
        }
    }
    /**
     * Each time the menu is shown, focus moves to the console section.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            mBinding.layoutKtvPlayerMenuConsole.requestFocus()
        }
    }

    /**
     * Matches only operation beans of the given type; any other list element never matches.
     */
    private object SongObserverMatcher {
        class OperateTypeMatcher : CollectionSearch.Matcher2<Int, Any> {
            override fun matches(type: Int, iterTarget: Any): Boolean {
                return iterTarget is KtvPlayMenuOperateBean && iterTarget.type == type
            }
        }
    }

    /**
     * Same test as SongObserverMatcher, used for the play-state lookup.
     */
    private object StateObserverMatcher {
        class OperateTypeMatcher : CollectionSearch.Matcher2<Int, Any> {
            override fun matches(type: Int, iterTarget: Any): Boolean {
                return iterTarget is KtvPlayMenuOperateBean && type == iterTarget.type
            }
        }

    }

}
