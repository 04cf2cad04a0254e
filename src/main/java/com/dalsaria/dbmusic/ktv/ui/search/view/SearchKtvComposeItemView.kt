/*
 * Shows one search result row holding up to two songs, a left cell and a right cell, bound from a
 * SongPair. loadData stores the pair and shows or hides each cell. The click listeners are set up
 * once at construction and read the stored pair only when clicked, so they act on whatever pair
 * was bound last. A main click plays that cell's song through the history presenter, and a side
 * click adds it to the order list and shows a toast chosen by the result.
 */
package com.dalsaria.dbmusic.ktv.ui.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.ui.util.ToastHelper
import app.ui.anim.ResourceUtils
import app.ktv.AppContainer
import app.ktv.search.model.SongPair
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvSearchItemBinding
import com.dalsaria.utils.ToastUtils

class SearchKtvComposeItemView : LinearLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }
    /**
     * Assigned in init, which every constructor calls, so it is set before any public method can
     * run.
     */
    lateinit var bind: LayoutKtvSearchItemBinding

    /**
     * Null until the first loadData call, and while it is null every click listener does nothing.
     */
    private var mSearchKtvSongBeanVm: SongPair? = null

    private fun init(context: Context) {
        // With this view passed as the root, inflate attaches the layout to this LinearLayout and
        // returns it, so the binding is made against this view itself.
        bind = LayoutKtvSearchItemBinding.bind(View.inflate(context, R.layout.layout_ktv_search_item, this))
        bind.leftItem.setSideContentHideType()
        bind.rightItem.setSideContentHideType()
        // Called only once per view; the listeners capture no song, so rebinding through loadData
        // never has to register them again.
        setListener()
    }

    private fun setListener() {
        bind.leftItem.addMainOnClickListener {
            mSearchKtvSongBeanVm?.first?.let {
                AppContainer.getInstance().getHistoryPresenter().playSong(context, it)
            }
        }
        bind.leftItem.addSideOnClickListener {
            mSearchKtvSongBeanVm?.first?.let {
                // A result of -1L picks the add_to_order_list_all message, and any other returned
                // value picks add_to_order_list.
                if (AppContainer.getInstance().getModelManager().addToOrder(it) == -1L) {
                    ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.add_to_order_list_all))
                } else {
                    ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.add_to_order_list))
                }
            }
        }

        bind.rightItem.addMainOnClickListener {
            mSearchKtvSongBeanVm?.second?.let {
                AppContainer.getInstance().getHistoryPresenter().playSong(context, it)
            }
        }
        // Uses the same -1L check as the left cell, applied to the second song of the pair.
        bind.rightItem.addSideOnClickListener {
            mSearchKtvSongBeanVm?.second?.let {
                if (AppContainer.getInstance().getModelManager().addToOrder(it) == -1L) {
                    ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.add_to_order_list_all))
                } else {
                    ToastUtils.showShort(ResourceUtils.getStringSafe(R.string.add_to_order_list))
                }
            }
        }
    }

    /**
     * Only forwards the flag to the left cell; the stored pair is left unchanged.
     */
    fun handleLeftClickedTag(isClickedLabel: Boolean) {
        bind.leftItem.handleClickedTag(isClickedLabel)
    }

    fun handleRightClickedTag(isClickedLabel: Boolean) {
        bind.rightItem.handleClickedTag(isClickedLabel)
    }


    /**
     * 是否是最左边获得焦点
     */
    fun isFarLeftFocus() =
            bind.leftItem.hasFocus()


    /**
     * For example, a pair with first set and second null makes the left cell visible and loads it,
     * and makes the right cell invisible, which hides it but keeps its space. Each cell gets the
     * clicked-label flag that the song itself reports.
     */
    fun loadData(item: SongPair) {
        mSearchKtvSongBeanVm = item
        item.first?.let {
            ViewHelper.setVisible(bind.leftItem)
            bind.leftItem.loadData(it, it.isClickedLabel())
        } ?: ViewHelper.setInvisible(bind.leftItem)
        item.second?.let {
            ViewHelper.setVisible(bind.rightItem)
            bind.rightItem.loadData(it, it.isClickedLabel())
        } ?: ViewHelper.setInvisible(bind.rightItem)
    }

    /**
     * Clears the focus state on both cells, even when one of them is hidden.
     */
    fun noFocus() {
        bind.leftItem.noFocus()
        bind.rightItem.noFocus()
    }
}
