/*
 * Shows a focus-driven recommendation list that puts rows of singers first, followed by
 * accompaniment songs, and passes user actions to a MenuActions listener. The view inflates its
 * layout into itself and gives the list one adapter for both row types. The adapter is then driven
 * by loadData, register/unregister and requestCurrentFocus. Edge-key handlers and selection
 * callbacks share mCurrentPosition and mCurrentDy. These two fields decide which item loses its
 * focus styling and when the mask view is shown. Visibility changes reset the selection to the
 * top.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvSearchRecommendBinding
import com.dalsaria.dbmusic.ktv.ui.player.adapter.AccompanyListAdapter
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean

import app.ui.listener.EdgeKeyListener3
import app.ui.anim.ResourceUtils
import app.ktv.player.adapter.SearchResultSongItem
import app.ktv.player.playback.state.MenuActions
import app.ktv.player.playback.state.SearchSingerItem
import app.ktv.player.playback.state.SingerRecommendData
import app.util.call.Action
import app.util.collection.CollectionUtils
import app.base.grid.ChildSelectedListener
import app.rx.HttpObserver

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

class KtvSearchRecommendView : FrameLayout {

    /**
     * Assigned in initView, which every constructor calls, so it is set before any other member
     * reads it.
     */
    lateinit var mBinding: LayoutKtvSearchRecommendBinding

    /**
     * Index of the last selected child, so the previous item's focus look can be cleared when the
     * selection moves.
     */
    private var mCurrentPosition = 0
    /**
     * Running sum of the negated scroll deltas: scrolling the content down makes it more negative,
     * and the mask is shown below -30.
     */
    var mCurrentDy = 0
    /**
     * Receives singer, song, refresh and clear actions. While it is null, those actions are
     * silently dropped.
     */
    private var mOnSearchRecommendOperateListener: MenuActions? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflating with this as root attaches the layout to the FrameLayout, so the binding wraps
        // views already in the hierarchy.
        mBinding = LayoutKtvSearchRecommendBinding.bind(
            View.inflate(
                context,
                R.layout.layout_ktv_search_recommend,
                this
            )
        )
        mBinding.rvLayoutKtvSearchRecommend
            .apply {
                val adapter: MultiTypeAdapter = AccompanyListAdapter(mBinding.rvLayoutKtvSearchRecommend)
                adapter.apply {
                    // Singer rows and songs are separate item classes, so each is drawn by its own
                    // binder; clicks are forwarded through the listener at click time, so a
                    // listener added later still works.
                    register(SingerRecommendData::class.java, SearchSingerItem  { bean -> mOnSearchRecommendOperateListener?.onSingerAdded(bean) })
                    register(KtvSongBean::class.java, SearchResultSongItem(
                        { ktvSongBean -> mOnSearchRecommendOperateListener?.onSongAdded(ktvSongBean) },
                        { ktvSongBean -> mOnSearchRecommendOperateListener?.onSongRemoved(ktvSongBean) }))
                }

                this.adapter = adapter
                setBottomSpace(ResourceUtils.getDimensionPixelOffset(60))
                setTopSpace(ResourceUtils.getDimensionPixelOffset(40))

                setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener3() {

                    // From deep in the list, Back jumps to the top and is consumed. Within the
                    // first seven positions (0 to 6) it returns false and is left for others to
                    // handle.
                    override fun onEdgeKeyEventByBack(): Boolean {
                        val position = mBinding.rvLayoutKtvSearchRecommend.selectedPosition
                        return if (position > 6) { // 回到列表顶部
                            val old = mBinding.rvLayoutKtvSearchRecommend.selectedPosition
                            // The old item's focus styling is cleared first, because moving the
                            // selection directly does not go through onChildSelected's cleanup.
                            loseFocus(old)
                            mBinding.rvLayoutKtvSearchRecommend.selectedPosition = 0
                            mBinding.rvLayoutKtvSearchRecommend.scrollToPosition(0)
                            true
                        } else {
                            false
                        }
                    }

                    // Up and Down at the list edges are always consumed, as refresh and clear
                    // requests.
                    override fun onEdgeKeyEventByUp(): Boolean {
                        mOnSearchRecommendOperateListener?.onRefresh()
                        return true
                    }

                    override fun onEdgeKeyEventByDown(): Boolean {
                        mOnSearchRecommendOperateListener?.onClear()
                        return true
                    }

                    // Left is allowed out of the list (false) only when the view is visible and
                    // focus is on the side content or on singer cells 2 to 4. In every other case
                    // it is consumed, which keeps focus inside.
                    override fun onEdgeKeyEventByLeft(): Boolean {
                        if(this@KtvSearchRecommendView.visibility==View.VISIBLE) {
                            val viewHolder =
                                mBinding.rvLayoutKtvSearchRecommend.findViewHolderForAdapterPosition(mBinding.rvLayoutKtvSearchRecommend.selectedPosition)
                            if (viewHolder?.itemView?.findFocus()?.id == R.id.fl_view_item_search_result_side_content) {
                                return false
                            }
                            if (viewHolder?.itemView?.findFocus()?.id == R.id.item_search_result_singer_2) {
                                return false
                            }
                            if (viewHolder?.itemView?.findFocus()?.id == R.id.item_search_result_singer_3) {
                                return false
                            }
                            if (viewHolder?.itemView?.findFocus()?.id == R.id.item_search_result_singer_4) {
                                return false
                            }
                        }
                        return true
                    }
                })
                addOnScrollListener(object : RecyclerView.OnScrollListener(){
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Example: scrolling the content by dy=50 takes the value from 0 to -50,
                        // past the -30 threshold, so the next selection change shows the mask.
                        mCurrentDy -= dy
                    }

                })
                addOnChildViewHolderSelectedListener(object : ChildSelectedListener() {
                    override fun onChildSelected(
                        parent: RecyclerView?,
                        holder: RecyclerView.ViewHolder?,
                        index: Int,
                        subIndex: Int
                    ) {
                        super.onChildSelected(parent, holder, index, subIndex)
                        // When the selection moves from, say, index 3 to 4, item 3's focus look is
                        // cleared. Reselecting the same index leaves it alone.
                        if (index != mCurrentPosition) {
                            loseFocus(mCurrentPosition)
                        }
                        mCurrentPosition = index
                        // A singer row at index 1 always shows the mask. For any other selection,
                        // the mask depends only on how far the list has scrolled.
                        if (index == 1 && CollectionUtils.getOrDefault(
                                (this@apply.adapter as MultiTypeAdapter).items as ArrayList<Any>,
                                index,
                                null
                            ) is SingerRecommendData
                        ) {
                            ViewHelper.setVisible(mBinding.maskView)
                        } else {
                            ViewHelper.setVisibleOrGone(mBinding.maskView,mCurrentDy<-30)
                        }
                    }
                })
            }
    }

    /**
     * Does nothing if the holder is not laid out or its item view is not a
     * KtvPlayerSearchResultItemView.
     */
    internal fun loseFocus(position: Int){
        val holder = mBinding.rvLayoutKtvSearchRecommend.findViewHolderForAdapterPosition(position)
        if (holder?.itemView is KtvPlayerSearchResultItemView) {
            (holder.itemView as KtvPlayerSearchResultItemView).noFocus()
        }

    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun addOnKtvSearchRecommendListener(mOnKtvSearchResultListener: MenuActions) {
        this.mOnSearchRecommendOperateListener = mOnKtvSearchResultListener
    }

    /**
     * Singers are chunked four per row; for example, 10 singers become rows of 4, 4 and 2. Each
     * source emits once, so zip produces a single list with all singer rows followed by all songs.
     * An empty singer list yields songs only.
     */
    fun loadData(singerData: List<SingerBean>, accompanyData: List<KtvSongBean>) {
        Observable.zip(
            Observable.fromIterable(singerData)
                .buffer(4)
                .map { beans -> SingerRecommendData(beans) }
                .toList()
                .toObservable(),
            Observable
                .just(accompanyData),
            BiFunction<List<SingerRecommendData>, List<KtvSongBean>, ArrayList<Any>> { t1, t2 ->
                val arrayList = ArrayList<Any>()
                arrayList.addAll(t1)
                arrayList.addAll(t2)
                arrayList
            }
        ).subscribe(object : HttpObserver<List<Any>>() {
            override fun onNextCompat(t: List<Any>) {
                // The redraw callback is set before setItems, so the adapter already holds it when
                // the new list is handed over.
                if (mBinding.rvLayoutKtvSearchRecommend.adapter is AccompanyListAdapter) {
                    (mBinding.rvLayoutKtvSearchRecommend.adapter as AccompanyListAdapter).setPendingCallback(object :
                        Action {
                        override fun call() {
                            mBinding.rvLayoutKtvSearchRecommend.adapter?.notifyDataSetChanged()
                        }
                    })
                    (mBinding.rvLayoutKtvSearchRecommend.adapter as AccompanyListAdapter).setItems(t)
                }
            }

            override fun onSubscribeCompat(d: Disposable) {
            }
        })
    }

    /**
     * Links the adapter to the activity's lifecycle; pair each call with unregister.
     */
    fun register(fragmentActivity: FragmentActivity) {
        if (mBinding.rvLayoutKtvSearchRecommend.adapter is AccompanyListAdapter) {
            (mBinding.rvLayoutKtvSearchRecommend.adapter as AccompanyListAdapter).bindLifecycle(
                fragmentActivity
            )
        }
    }

    fun unregister() {
        if (mBinding.rvLayoutKtvSearchRecommend.adapter is AccompanyListAdapter) {
            (mBinding.rvLayoutKtvSearchRecommend.adapter as AccompanyListAdapter).unregisterOrderedList()
        }
    }

    /**
     * For a singer row, the item view's Int tag is used as the index of the child to focus inside
     * that row. If the item is not a singer row, its holder is not laid out, or the tag is not an
     * Int, focus goes to the list as a whole.
     */
    fun requestCurrentFocus() {
        if (mBinding.rvLayoutKtvSearchRecommend.adapter != null) {
            // This cast assumes any adapter set on the list is an AccompanyListAdapter.
            val adapter: MultiTypeAdapter = mBinding.rvLayoutKtvSearchRecommend
                .adapter as AccompanyListAdapter
            val selectedPosition = mBinding.rvLayoutKtvSearchRecommend.selectedPosition
            if (CollectionUtils.getOrDefault(
                    adapter.items,
                    selectedPosition,
                    null
                ) is SingerRecommendData
            ) {
                val viewHolder =
                    mBinding.rvLayoutKtvSearchRecommend.findViewHolderForAdapterPosition(selectedPosition)
                if (viewHolder != null) {
                    val viewType = viewHolder.itemView.tag
                    if (viewType is Int) {
                        ViewHelper.requestFocusDeep(((viewHolder.itemView as ViewGroup).getChildAt(viewType)))
                        return
                    }
                }
            }
        }
        ViewHelper.requestFocusDeep(mBinding.rvLayoutKtvSearchRecommend)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // When the view is hidden or gone, the selection returns to 0, so it starts at the top
        // when shown again.
        if (visibility != View.VISIBLE) {
            mBinding.rvLayoutKtvSearchRecommend.selectedPosition = 0
        }
    }
}
