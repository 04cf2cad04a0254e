/*
 * Shows the KTV player's queue of ordered songs under a header for the current song, and turns row
 * clicks, popup-menu choices and remote D-pad keys into play, restart, delete, move-to-top and
 * skip actions. The constructors inflate the layout and wire the key handlers. register(activity)
 * must be called afterwards: it obtains the shared KtvPlayerViewModel and subscribes to its
 * playlist, state and current-song data and to the ordered-list bus event. Songs flow from the
 * model manager into setPlaylist, then the playlist observer, then the adapter; a new current song
 * moves from the list into the header. The one popup menu reference is shared, and each new menu
 * dismisses the previous one first.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.business.MBKtvItemViews
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvPlayerListBinding
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.guide.Guide
import com.zaltatro.ultimatetv.entity.Accompaniment
import app.ui.anim.KeyEvents
import app.ui.util.ToastHelper
import app.ui.base.common.edge.EdgeKeyListener
import app.ktv.AppContainer
import app.ktv.AccompanimentMapper
import app.ktv.player.adapter.MenuGuideDisplay
import app.ktv.player.adapter.OrderedSongItem
import app.ktv.player.guide.KtvMenuListener
import app.ktv.player.guide.OrderedSongGuide
import app.ktv.guide.data.PlayGuideData
import app.core.MusicPermissions
import app.main.module.core.rx.RxSchedulers
import app.ktv.helper2.KtvHelper
import app.base.grid.ChildSelectedListener
import app.util.call.ParamAction
import app.util.collection.CollectionUtils
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * 点歌列表的UI逻辑处理，列表数据绑定，列表的点击处理逻辑
 */
class OrderedListView : FrameLayout, MenuGuideDisplay, KtvMenuListener {

    companion object {

        const val KEY_TAG = "OrderedListBusinessView"
    }

    /**
     * Assigned only in register(); any click, menu or bus path that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ktvPlayerViewModel: KtvPlayerViewModel

    lateinit var mBinding: LayoutKtvPlayerListBinding

    /**
     * Popup menu currently open for a row or for the current song; null until the first menu is
     * created, and dismissed on delete, move-to-top, song change and before any new menu.
     */
    var mOrderedItemComponent: Guide? = null
    lateinit var mOrderedListAdapter: OrderedListAdapter
    /**
     * Called from setVisibility on every call, with true only for VISIBLE.
     */
    var listener: (Boolean) -> Unit = {}
    /**
     * Default hide action just makes the view invisible; setNeedHideViewListener replaces it, and
     * every Back-key path here invokes it.
     */
    var mNeedlistener: () -> Unit = { ViewHelper.setInvisible(this) }

    constructor(context: Context) : super(context) {
        // initView must run before setListener, because setListener reads mBinding, which initView
        // assigns.
        initView(context)
        setListener()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
        setListener()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
        setListener()
    }

    /**
     * Plays a clicked queue row. If it is already the current song, it restarts after completion
     * or shows a toast; otherwise it queues the song, makes it current and starts playback.
     */
    protected fun handleItemKtvSongBean(item: KtvSongBean) {

        XLog.i("OrderedListBusinessView :handleItemKtvSongBean:需要播放的ktv:$item")
        XLog.i("OrderedListBusinessView :handleItemKtvSongBean:当前的ktv:${ktvPlayerViewModel.currentSongLiveData.value ?: ""}")

        // Matching is by id: with current id 7 and clicked id 7, state "COMPLETE" restarts, while
        // any other state only shows the toast and returns without touching the queue.
        ktvPlayerViewModel.currentSongLiveData.value?.run {
            if (id == item.id) {
                if (TextUtils.equals(ktvPlayerViewModel.stateLiveData.value, "COMPLETE")) {
                    ktvPlayerViewModel.run {
                        // LiveData setValue dispatches even for an equal value, so the song
                        // observer runs again and refreshes the header.
                        currentSongLiveData.value = item
                    }
                    // 调用重现播放
                    KtvHelper.restart2()
                } else {
                    ToastHelper.showToastOnMainThread("当前歌曲正在播放")
                }
                return
            }
        }

        AppContainer.getInstance().getModelManager().run {
            addToOrder(item)
        }
        ktvPlayerViewModel.run {
            // Setting the current song fires the observer in register(), which fills the header
            // and removes this song from the list.
            currentSongLiveData.value = item
        }

        val copyAccompaniment: Accompaniment =
                item.accompaniment.let(AccompanimentMapper::copyAccompaniment).also {
                    it.formSource = item.sourceApi
                }
        // The GL surface event is posted before playback starts; the same order is used in the
        // "sing" and "cut_song" menu paths.
        KtvRxBusHelper.postGlSurfaceState()
        KtvHelper.playAccompaniment(copyAccompaniment,
                MusicPermissions.isCurrentKtvMember())
    }

    private fun initView(context: Context) {
        mBinding = LayoutKtvPlayerListBinding.bind(View.inflate(context,
                R.layout.layout_ktv_player_list,
                this))

        val songItemBinder = object : OrderedSongItem() {

            // The click listener looks up the position when the click happens rather than at bind
            // time, so it still finds the right row after removals or moves. Entries that are
            // missing or not KtvSongBean are ignored.
            override fun onBindViewHolder(holder: CommonViewHolder) {
                super.onBindViewHolder(holder)

                holder.itemView.setOnClickListener {
                    val position = getPosition(holder)
                    val item = CollectionUtils.getOrDefault(adapter.items as ArrayList<*>, position, null)
                    if (item is KtvSongBean) {
                        handleItemKtvSongBean(item)
                    }
                }
            }
        }
        // Menu callbacks from rows reach this view's onClickMenu, onShown and onDismiss.
        songItemBinder.menuListener = this
        mOrderedListAdapter = OrderedListAdapter().also {
            it.register(KtvSongBean::class.java, songItemBinder)
        }
        mBinding.rvLayoutKtvPlayerList.run {
            adapter = mOrderedListAdapter
        }
        mBinding.rvLayoutKtvPlayerList.addOnChildViewHolderSelectedListener(
                object : ChildSelectedListener() {

                    override fun onChildViewHolderSelected(
                            parent: RecyclerView?,
                            child: RecyclerView.ViewHolder?,
                            position: Int,
                            subposition: Int) {
                        super.onChildViewHolderSelected(parent, child, position, subposition)
                        // Mask shows only when the selection is at index 4 or later and the list
                        // holds more than 8 items; with 10 items, selecting index 5 shows it,
                        // while a list of 8 never shows it.
                        if (position >= 4 && mOrderedListAdapter.itemCount > 8) {
                            ViewHelper.setVisibleOrGone(mBinding.layoutKtvPlayerListMask, true)
                        } else {
                            ViewHelper.setVisibleOrGone(mBinding.layoutKtvPlayerListMask, false)
                        }
                    }
                })
    }

    /**
     * After removing the song, focus moves only while this view is visible: to the list if rows
     * remain, otherwise to the header, so focus does not stay on a removed row.
     */
    private fun removeCurrentPlayingAcc(it: KtvSongBean) {
        mOrderedListAdapter.removeSong(it)
        if (visibility == View.VISIBLE) {
            if (mOrderedListAdapter.itemCount > 0) {
                ViewHelper.requestFocusDeep(mBinding.rvLayoutKtvPlayerList)
            } else {
                ViewHelper.requestFocusDeep(mBinding.kpvLayoutKtvPlayerListCurrent)
            }
        }
    }

    private fun setCurrentPlayingAcc(ktvSongBean: KtvSongBean) {
        mBinding.kpvLayoutKtvPlayerListCurrent.run {
            setSongInfo(ktvSongBean.accompaniment.songName)
            setSingerInfo(ktvSongBean.accompaniment.singerName)
            // An empty freeToken marks the song as VIP.
            setIsVip(TextUtils.isEmpty(ktvSongBean.accompaniment.freeToken))
            setHasMv(ktvSongBean.accompaniment.hasMv)
            // 当前播放数据 没有排行
            setOrder("00")
            onTakeOffSong(false)
        }
    }

    private fun stop() {
        mBinding.kpvLayoutKtvPlayerListCurrent.play(false)
    }

    /**
     * "delete" removes by id from storage and from the adapter. "top" asks the model manager to
     * move the song. "sing" restarts or switches songs. "cut_song" plays the model manager's next
     * song.
     */
    override fun onClickMenu(
            type: String,
            data: KtvSongBean) {
        when (type) {
            "delete" -> {
                mOrderedItemComponent?.dismiss()
                AppContainer.getInstance().getModelManager().deleteSong(data.id)
                removeCurrentPlayingAcc(data)
            }
            "top" -> {
                mOrderedItemComponent?.dismiss()
                AppContainer.getInstance().getModelManager().moveToTop(data)
            }
            "sing" -> {
                // 直接唱
                val curAccId: String =
                        ktvPlayerViewModel.currentSongLiveData.value?.accompaniment?.accId
                                ?: ""
                // Compares accompaniment ids, not bean ids; with no current song the empty string
                // is compared, so the song is played.
                if (TextUtils.equals(curAccId, data.accompaniment.accId)) {
                    KtvHelper.restart2()
                } else {
                    ktvPlayerViewModel.run {
                        currentSongLiveData.value = data
                    }
                    data.accompaniment.let(AccompanimentMapper::copyAccompaniment).also {
                        it.formSource = data.sourceApi
                    }.let { copiedAcc ->
                        KtvRxBusHelper.postGlSurfaceState()
                        KtvHelper.playAccompaniment(copiedAcc,
                                MusicPermissions.isCurrentKtvMember())
                    }
                }
            }
            "cut_song" -> {
                // 切
                val ktvSongBean = AppContainer.getInstance().getModelManager()
                        .nextSong()
                // With no next song, a toast is shown and neither the current song nor playback
                // changes.
                if (ktvSongBean == null) {
                    ToastHelper.showToastOnMainThread("没有下一个数据")
                    return
                }
                ktvPlayerViewModel.run {
                    // postValue defers observer delivery to a later main-thread pass, so the
                    // header update and list removal run after playAccompaniment has been called.
                    currentSongLiveData.postValue(ktvSongBean)
                }

                ktvSongBean.accompaniment.let(AccompanimentMapper::copyAccompaniment)
                        .also {
                            it.formSource = ktvSongBean.sourceApi
                        }.let { copiedAcc ->
                            KtvRxBusHelper.postGlSurfaceState()
                            KtvHelper.playAccompaniment(copiedAcc,
                                    MusicPermissions.isCurrentKtvMember())
                        }
            }
        }
    }

    /**
     * Restores the row hidden by onShown and gives it focus back; a view that is not
     * MBKtvItemViews throws ClassCastException here.
     */
    override fun onDismiss(view: View) {
        (view as MBKtvItemViews).run {
            showView()
        }
        ViewHelper.requestFocusDeep(view)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed only while visible, and then runs the hide action; otherwise default
        // handling applies.
        if (KeyEvents.isBackKey(keyCode)) {
            if (visibility == View.VISIBLE) {
                // 隐藏自己
                mNeedlistener.invoke()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Hides the row's own content while its popup menu is open; onDismiss reverses this.
     */
    override fun onShown(view: View) {
        (view as MBKtvItemViews).run {
            hideView()
        }
    }

    /**
     * Call once with the host activity. The activity-scoped ViewModel is shared with other
     * components of that activity, and every subscription follows the activity's lifecycle.
     */
    fun register(activity: FragmentActivity) {
        this.ktvPlayerViewModel =
                ViewModelProviders.of(activity).get(KtvPlayerViewModel::class.java)
        ktvPlayerViewModel.observePlaylist(activity, ParamAction<List<KtvSongBean>> { playlist ->
            mBinding.rvLayoutKtvPlayerList.run {
                (adapter as MultiTypeAdapter).run {
                    // Each playlist emission replaces all items and redraws the whole list.
                    setItems(playlist)
                    notifyDataSetChanged()
                }
            }
        })
        // "ERROR" and "COMPLETE" stop the header's playing indicator; any other state starts it.
        ktvPlayerViewModel.observeState(activity, Observer<String> { state ->
            when (state) {
                "ERROR", "COMPLETE" -> {
                    stop()
                }
                else -> mBinding.kpvLayoutKtvPlayerListCurrent.play(true)
            }
        })
        // A new current song goes into the header, any open menu closes, and the song leaves the
        // queue list.
        ktvPlayerViewModel.observeSong(activity, Observer<KtvSongBean> { ktvSongBean ->
            setCurrentPlayingAcc(ktvSongBean)
            // 更新列表 删除当前播放歌曲
            mOrderedItemComponent?.dismiss()
            removeCurrentPlayingAcc(ktvSongBean)
        })

        // Each ordered-list event reloads all songs from the model manager and publishes them
        // through setPlaylist, which reaches the adapter through the playlist observer.
        KtvRxBusHelper.subscribeOrderedListWithLifecycle(activity, ParamAction<KtvOrderedListEvent> { event ->
            Observable.just(
                    AppContainer.getInstance().getModelManager().allKtvSongByDb)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .subscribe(Consumer<List<KtvSongBean>> {
                    ktvPlayerViewModel.setPlaylist(AppContainer.getInstance().getModelManager().allKtvSongByDb)
                    // Only events of type 4 move focus, and only while visible; the focus request
                    // runs 200 ms later on this view's message queue.
                    if (event.type == 4 && this@OrderedListView.visibility == View.VISIBLE) {
                        this@OrderedListView.postDelayed({
                            ViewHelper.requestFocusDeep(mBinding.rvLayoutKtvPlayerList)
                        }, 200)
                    }
                })
        })
    }

    fun setNeedHideViewListener(listener: () -> Unit) {
        mNeedlistener = listener
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // Hiding resets scroll and selection to the top, so the next show starts at the first row.
        if (visibility != View.VISIBLE) {
            mBinding.rvLayoutKtvPlayerList.run {
                scrollToPosition(0)
                setSelectedPosition(0)
            }
        }

        // Fires on every call, including repeated VISIBLE calls.
        listener(visibility == View.VISIBLE)
    }

    fun setVisibilityListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    override fun showMenuGuide(
            view: View,
            index: Int) {
        // The previous menu is dismissed even when the index turns out to hold no song and no new
        // menu opens.
        mOrderedItemComponent?.dismiss()
        val datas = mOrderedListAdapter.items as ArrayList<*>

        val item = CollectionUtils.getOrDefault(datas, index, null)
        if (item is KtvSongBean) {
            arrayListOf<PlayGuideData>().apply {
                add(PlayGuideData("top"))
                add(PlayGuideData("delete"))
            }.let { playGuideDatas ->
                mOrderedItemComponent = OrderedSongGuide.FACTORY.create(view, mBinding.rvLayoutKtvPlayerListContent,
                        item, index, playGuideDatas, false, this@OrderedListView)
            }
        }
    }

    /**
     * Opens "sing" and "cut_song" for the current song with index -1 and true; with no current
     * song nothing opens, but the old menu is still closed.
     */
    fun showPlaying(view: View) {
        mOrderedItemComponent?.dismiss()
        arrayListOf<PlayGuideData>().apply {
            add(PlayGuideData("sing"))
            add(PlayGuideData("cut_song"))
        }.let { playGuideDatas ->
            ktvPlayerViewModel.currentSongLiveData.value?.let { ktv ->
                mOrderedItemComponent = OrderedSongGuide.FACTORY.create(view, mBinding.rvLayoutKtvPlayerListContent,
                        ktv, -1, playGuideDatas, true, this@OrderedListView)
            }
        }
    }

    private fun setListener() {
        mBinding.kpvLayoutKtvPlayerListCurrent.run {
            // Any focus change on the header, gained or lost, resets the list selection to 0.
            onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
                mBinding.rvLayoutKtvPlayerList.run {
                    setSelectedPosition(0)
                }
            }

            // Acts only on key-down. Down enters the list when it has rows and is consumed either
            // way; Back hides while visible; Menu opens the current-song menu; Up and Left are
            // consumed, so focus cannot leave the header that way. All other keys return false.
            setOnKeyListener(View.OnKeyListener { v, key, keyEvent ->
                if (KeyEvents.isKeyDown(keyEvent)) {
                    if (KeyEvents.isDpadDown(key)) {
                        // Elvis binds tighter than <=, so a missing adapter counts as zero rows.
                        if (mBinding.rvLayoutKtvPlayerList.adapter?.itemCount ?: 0 <= 0) {
                            // 如果列表无数据
                            return@OnKeyListener true
                        }
                        // 如果列表有数据
                        ViewHelper.requestFocusDeep(mBinding.rvLayoutKtvPlayerList)
                        return@OnKeyListener true
                    } else if (KeyEvents.isBackKey(key)) {
                        if (this@OrderedListView.visibility == View.VISIBLE) {
                            // 隐藏自己
                            mNeedlistener.invoke()
                            return@OnKeyListener true
                        }
                    } else if (KeyEvents.isMenuKey(key)) {
                        showPlaying(v)
                        return@OnKeyListener true
                    } else if (KeyEvents.isDpadUp(key)) {
                        return@OnKeyListener true
                    } else if (KeyEvents.isDpadLeft(key)) {
                        return@OnKeyListener true
                    }
                }
                false
            })
        }

        mBinding.rvLayoutKtvPlayerList.setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener {

            // Back inside the list: past index 6 it jumps to the top and focuses the header,
            // otherwise it hides the view. Selection 9 goes to the header, selection 3 hides. When
            // not visible, Back is not consumed.
            override fun onEdgeKeyEventByBack(): Boolean {
                if (this@OrderedListView.visibility == View.VISIBLE) {
                    if (mBinding.rvLayoutKtvPlayerList.selectedPosition > 6) {
                        mBinding.rvLayoutKtvPlayerList.selectedPosition = 0
                        ViewHelper.requestFocusDeep(mBinding.kpvLayoutKtvPlayerListCurrent)
                    } else {
                        // 作隐藏
                        mNeedlistener.invoke()
                    }
                    return true
                }
                return false
            }

            // Up at the list's top edge always moves focus to the header.
            override fun onEdgeKeyEventByUp(): Boolean {
                ViewHelper.requestFocusDeep(mBinding.kpvLayoutKtvPlayerListCurrent)
                return true
            }

            // Left at the edge is consumed, so focus does not leave the list.
            override fun onEdgeKeyEventByLeft(): Boolean {
                return true
            }
        })
    }
}
