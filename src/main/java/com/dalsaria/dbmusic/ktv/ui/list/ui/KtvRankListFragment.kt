/*
 * Shows a KTV ranking list whose adapter keeps track of the selected row. One KtvSelectListAdapter
 * is created lazily and shared by customAdapter, the row binder and the selection listener. The
 * listener writes each selected position into it, and the binder reads that position back. Errors
 * are drawn by a renderer that can focus the retry button and hand DPAD_UP presses to the host.
 */
package com.dalsaria.dbmusic.ktv.ui.list.ui

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvListAdapter
import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvSelectListAdapter

import app.page.state.core.ErrorRenderer
import app.ui.anim.KeyEvents
import app.ktv.player.FocusDirections
import app.ktv.player.list.title.KtvSongItemBinder
import app.ktv.player.list.title.KtvSongTopBinder
import app.ktv.rank.focus.ListFocusable
import app.base.grid.ChildSelectedListener

/**
 * ktv 排行榜 page
 */
class KtvRankListFragment : KtvBaseListFragment() {

    override val transport: ErrorRenderer get() {
        return transportsss
    }

    private val transportsss = object : ErrorRenderer {
        override fun order(context: Context, view: View) {
            // Nothing is set up unless the host is a ListFocusable. The retry button is focused
            // only if that host allows it, but its key listener is installed either way.
            if (activity is ListFocusable) {
                view.findViewById<View>(R.id.layout_error_retry_bt)?.let { it ->
                    if ((activity as ListFocusable).whetherTheListPageCanGetFocus()) {
                        ViewHelper.requestFocusDeep(it)
                    }
                    // A key-down DPAD_UP with a FocusDirections host returns upRequestFocus's
                    // result, which decides whether the press is consumed. Every other key returns
                    // false and gets default handling.
                    it.setOnKeyListener { v, keyCode, event ->
                        if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadUp(keyCode)) {
                            //如果是dpadup，判断是否是KtvActivityControl
                            if (activity is FocusDirections) {
                                return@setOnKeyListener (activity as FocusDirections).upRequestFocus()
                            }
                        }
                        return@setOnKeyListener false
                    }
                }
            }
        }

    }

    override fun createKtvListViewBinder(): KtvSongItemBinder {
        // The lambda reads selectedPosition on each call, so the binder sees the current selection
        // rather than the one at creation.
        return KtvSongTopBinder(mInquirePosition = { ktvSelectListAdapter.selectedPosition })
    }

    override fun customAdapter(): KtvListAdapter? {
        return ktvSelectListAdapter
    }

    override fun setListener() {
        super.setListener()
        mViewBinding.fragmentKtvListRecyclerview.addOnChildViewHolderSelectedListener(object : ChildSelectedListener() {
            override fun onChildViewHolderSelected(parent: RecyclerView?, view: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                super.onChildViewHolderSelected(parent, view, position, subposition)
                ktvSelectListAdapter.selectedPosition = position
            }
        })
    }
    /**
     * Built once, on first access, by KtvSelectListAdapterCreator.
     */
    private val ktvSelectListAdapter: KtvSelectListAdapter by lazy(KtvSelectListAdapterCreator)

    companion object {
        fun newInstance(type: Int, id: String) = KtvRankListFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
                putString("id", id)
            }
            rvRequestFocusAfterFirstPage = true
        }
    }

}
