/*
 * Shows KTV search results as one vertical list of singer rows (up to four singers each) followed
 * by songs. Every constructor inflates the layout and wires the adapter, edge-key handling, scroll
 * tracking and the selection listener. Callers pass a SongSingerActions through
 * addOnKtvSearchResultListener and call register to bind the adapter to an activity lifecycle.
 * They then feed results with loadData or clear them with empty. Item taps and edge keys go to
 * that actions object, while the selected position and scroll offset kept here are shared with
 * ItemSelectedListener to drive the mask.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.rx.HttpObserver
import app.ui.listener.EdgeKeyListener3
import app.ui.anim.ResourceUtils
import app.ktv.player.playback.state.SearchSingerItem
import app.ktv.player.playback.state.SingerRecommendData
import app.ktv.player.playback.state.SongSingerActions
import app.ktv.player.adapter.SearchResultSongItem
import app.util.call.Action
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvSearchResultBinding
import com.dalsaria.dbmusic.ktv.ui.player.adapter.AccompanyListAdapter
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class KtvSearchResultView : FrameLayout {

    /**
     * Set by initView in every constructor; ItemSelectedListener reaches the mask view through it.
     */
    internal lateinit var mBinding: LayoutKtvSearchResultBinding
    /**
     * Last selected adapter position, written by ItemSelectedListener so the previously selected
     * row can be told to drop focus.
     */
    internal var mCurrentPosition = 0

    // Accumulated scroll offset; negative once the list has scrolled down
    var mCurrentDy = 0

    /**
     * Null until addOnKtvSearchResultListener is called; every callback goes through ?. so events
     * before then are dropped.
     */
    private var mOnKtvSearchResultListener: SongSingerActions? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        mBinding =
            LayoutKtvSearchResultBinding.bind(inflate(context, R.layout.layout_ktv_search_result, this))
        val recyclerView = mBinding.recyclerView
        val multiTypeAdapter: MultiTypeAdapter = AccompanyListAdapter(recyclerView)

        // The two registered item types, SingerRecommendData and KtvSongBean, match the two kinds
        // of element that loadData puts in the list.
        multiTypeAdapter.register(
            SingerRecommendData::class.java,
            SearchSingerItem { singer -> mOnKtvSearchResultListener?.onSingerSelected(singer) }
        )

        // The first lambda forwards to onSongSelected, the second to onSongChanged.
        multiTypeAdapter.register(
            KtvSongBean::class.java,
            SearchResultSongItem({ song -> mOnKtvSearchResultListener?.onSongSelected(song) })
            { song -> mOnKtvSearchResultListener?.onSongChanged(song) }
        )

        recyclerView.adapter = multiTypeAdapter
        recyclerView.setBottomSpace(ResourceUtils.getDimensionPixelOffset(60))

        recyclerView.setTopSpace(ResourceUtils.getDimensionPixelOffset(40))

        recyclerView.setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener3() {

            // Up at the top edge clears focus on the selected row and asks the listener to reset;
            // true consumes the key.
            override fun onEdgeKeyEventByUp(): Boolean {
                loseFocus()
                mOnKtvSearchResultListener?.onReset()
                return true
            }

            override fun onEdgeKeyEventByBack(): Boolean {
                // Back from deep in the list first jumps to the top rather than resetting: at
                // position 7 it scrolls to 0, at position 6 it clears focus and calls onReset.
                if (mBinding.recyclerView.selectedPosition > 6) {
                    mBinding.recyclerView.selectedPosition = 0
                    mBinding.recyclerView.scrollToPosition(0)
                    return true
                }
                loseFocus()
                mOnKtvSearchResultListener?.onReset()
                return true
            }

            override fun onEdgeKeyEventByLeft(): Boolean {
                // While this view is not visible, Left is consumed with no other effect.
                if (this@KtvSearchResultView.visibility != View.VISIBLE) {
                    return true
                }
                val viewHolder: RecyclerView.ViewHolder? = recyclerView.findViewHolderForAdapterPosition(recyclerView.selectedPosition)
                // Returns false only when the focused view inside the selected row is the side
                // content or singer slot 2, 3 or 4; it returns true when there is no holder for
                // the selected position or focus is anywhere else, such as singer slot 1.
                return if (viewHolder == null || viewHolder.itemView?.findFocus()?.id != R.id.fl_view_item_search_result_side_content) {
                    if (viewHolder == null || viewHolder.itemView?.findFocus()?.id != R.id.item_search_result_singer_2) {
                        if (viewHolder == null || viewHolder.itemView?.findFocus()?.id != R.id.item_search_result_singer_3) {
                            if (viewHolder == null || viewHolder.itemView?.findFocus()?.id != R.id.item_search_result_singer_4) {
                                true
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        })

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Subtracting dy drives the total negative as the list scrolls toward later items:
                // down 50 then up 20 leaves -30.
                mCurrentDy -= dy
            }
        })

        // Selection changes go to ItemSelectedListener, which updates mCurrentPosition and the
        // mask visibility.
        recyclerView.addOnChildViewHolderSelectedListener(ItemSelectedListener(recyclerView, this))

        setListener()
    }

    fun addOnKtvSearchResultListener(mOnKtvSearchResultListener: SongSingerActions) {
        this.mOnKtvSearchResultListener = mOnKtvSearchResultListener
    }

    fun empty() {
        // Only an AccompanyListAdapter is cleared; any other adapter is left untouched.
        if (mBinding.recyclerView.adapter is AccompanyListAdapter) {
            (mBinding.recyclerView.adapter as AccompanyListAdapter).apply {
                // The callback is installed before setItems, so a full notifyDataSetChanged is in
                // place when the new list is set.
                setPendingCallback(object : Action {
                    override fun call() {
                        mBinding.recyclerView.adapter?.notifyDataSetChanged()
                    }
                })
                setItems(emptyList<Any>())
            }
        }
    }

    /**
     * With 6 singers and 10 songs the list becomes two singer rows (4 and 2) and then 10 songs.
     * With no singers, buffer emits nothing and toList yields an empty list, so only songs remain.
     */
    fun loadData(singerData: List<SingerBean>, data: List<KtvSongBean>) {
        Observable.zip(
            // Singers are grouped into rows of four ahead of the songs
            Observable.fromIterable(singerData)
                .buffer(4)
                .map(SingerListMapper)
                .toList().toObservable(),
            Observable.just(data),
            SongListMerger
        )
            .subscribe(object : HttpObserver<List<Any>>() {

                // The Disposable is not kept, so this subscription is never cancelled from here.
                override fun onSubscribeCompat(d: Disposable) {
                }

                // Uses the same pending-callback-then-setItems order as empty, and likewise does
                // nothing unless the adapter is an AccompanyListAdapter.
                override fun onNextCompat(t: List<Any>) {
                    if (mBinding.recyclerView.adapter is AccompanyListAdapter) {
                        (mBinding.recyclerView.adapter as AccompanyListAdapter).apply {
                            setPendingCallback(object : Action {
                                override fun call() {
                                    mBinding.recyclerView.adapter?.notifyDataSetChanged()
                                }
                            })
                            setItems(t)
                        }
                    }
                }
            })
    }

    fun loseFocus() {
        // Uses the list's own selected position rather than mCurrentPosition.
        loseFocus(mBinding.recyclerView.selectedPosition)
    }

    internal fun loseFocus(position: Int) {
        // No holder exists for a position that is not laid out, and then nothing happens. Rows
        // whose item view is not a KtvPlayerSearchResultItemView, such as singer rows, are also
        // skipped.
        val viewHolder: RecyclerView.ViewHolder? = mBinding.recyclerView.findViewHolderForAdapterPosition(position)
        if (viewHolder != null) {
            val itemView = viewHolder.itemView
            if (itemView is KtvPlayerSearchResultItemView) {
                itemView.noFocus()
            }
        }
    }

    fun register(fragmentActivity: FragmentActivity) {
        if (mBinding.recyclerView.adapter is AccompanyListAdapter) {
            (mBinding.recyclerView.adapter as AccompanyListAdapter).bindLifecycle(fragmentActivity)
        }
    }

    /**
     * Resets selection and scroll to the first row before asking it for focus.
     */
    fun requestCurrentFocus() {
        mBinding.recyclerView.selectedPosition = 0
        mBinding.recyclerView.scrollToPosition(0)
        val viewHolderForItemId: RecyclerView.ViewHolder? = mBinding.recyclerView.findViewHolderForAdapterPosition(0)
        // If row 0 has no holder yet, for example before layout, no view is asked to take focus.
        if (viewHolderForItemId != null) {
            val itemView: View? = viewHolderForItemId.itemView
            if (itemView is KtvPlayerSearchResultItemView) {
                itemView.requestCurrentFocus()
            } else {
                // A first row that is not a result item view, such as a singer row, gives focus to
                // its first singer slot.
                ViewHelper.requestFocusDeep((itemView?.findViewById(R.id.item_search_result_singer_1) as View?))
            }
        }
    }

    private fun setListener() {
    }
}
