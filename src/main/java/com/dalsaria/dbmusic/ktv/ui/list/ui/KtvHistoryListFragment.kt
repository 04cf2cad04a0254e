/*
 * Shows the KTV history list through a KtvSongDeleteBinder tied to the fragment's RecyclerView,
 * and replaces the shared empty-page handling with its own. When a page request comes back empty,
 * it shows LayoutEmpty and registers a Transport for that layout. The Transport moves the content
 * to the top of the load layout, sets the message to 暂无历史记录 and gives focus to the retry button.
 */
package com.dalsaria.dbmusic.ktv.ui.list.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.ktv.R
import app.ktv.helper.ViewHelper2
import app.ktv.player.list.title.KtvSongDeleteBinder
import app.ktv.player.list.title.KtvSongItemBinder
import com.zenderex.gamma.core.Transport

class KtvHistoryListFragment : KtvBaseListFragment() {

    override fun createKtvListViewBinder(): KtvSongItemBinder {
        // Reads mViewBinding, so this binder can only be created once the view binding exists.
        return KtvSongDeleteBinder(mViewBinding.fragmentKtvListRecyclerview)
    }

    /**
     * 历史列表为空
     *
     */
    override fun onRequestPageEmpty() {
        // Runs each time a page request returns empty: the empty layout is shown first, then the
        // transport is registered for that same layout class.
        loadService.showCallback(LayoutEmpty::class.java)
        loadService.setCallBack(
            LayoutEmpty::class.java, transportsss
        )
    }

    private val transportsss: Transport = object :
        Transport {
        override fun order(context: Context, view: View) {
            ViewHelper2.moveContentTop(view, loadService.getLoadLayout())
            // The !! throws a NullPointerException if the layout has no layout_name_tv view.
            view.findViewById<TextView>(R.id.layout_name_tv)!!.text = "暂无历史记录"
            // Focus goes to the retry button, looked up inside the empty layout's own view tree.
            ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt))
        }
    }

    companion object {
        fun newInstance(type: Int, id: String): KtvHistoryListFragment {
            return KtvHistoryListFragment().apply {
                arguments = Bundle().apply {
                    putInt(KtvListActivity.EXTRA_TYPE, type)
                    putString(KtvListActivity.EXTRA_ID, id)
                }
                rvRequestFocusAfterFirstPage = true
            }
        }
    }

}
