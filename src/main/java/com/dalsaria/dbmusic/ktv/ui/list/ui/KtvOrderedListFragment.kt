/*
 * Shows the songs already ordered for KTV and switches the page between its list and empty states
 * as the ordered count changes. The adapter from customAdapter gets two callbacks. One recounts
 * the stored songs, passes the total to a KtvListActivity host and picks the success or empty
 * layout. The other returns focus to the selected row. The empty layout is drawn by a renderer
 * that sets its texts and focuses the retry button.
 */
package com.dalsaria.dbmusic.ktv.ui.list.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.widget.MBSimpleButton
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvListAdapter
import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvOrderedListAdapter
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView
import androidx.leanback.widget.BaseGridView
import com.zenderex.gamma.callback.SuccessCallback

import app.page.state.core.ErrorRenderer
import app.core.ModelManager
import app.ktv.AppContainer
import app.ktv.helper.ViewHelper2
import app.ktv.player.list.title.KtvSongItemBinder
import app.ktv.player.list.title.TopDeleteMenuItem

/**
 * ktv 已点 page
 */
class KtvOrderedListFragment : KtvBaseListFragment() {

    /**
     * Rows are bound by a TopDeleteMenuItem built on the fragment's list view, the same view that
     * the adapter in customAdapter wraps.
     */
    override fun createKtvListViewBinder(): KtvSongItemBinder {
        return TopDeleteMenuItem(mViewBinding.fragmentKtvListRecyclerview)
    }

    override fun customAdapter(): KtvListAdapter? {
        return mViewBinding.fragmentKtvListRecyclerview.let {
            // The adapter is tied to this fragment through observeEvents and reports changes
            // through the two callbacks below.
            KtvOrderedListAdapter(it).also { adapter ->
                adapter.observeEvents(
                        this,
                        updateTotalNumCallBack,
                        requestTopCallBack,

                        )
            }
        }
    }

    /**
     * Only the first onResume skips the reload. Every later resume reloads the list, also from the
     * empty page, whose own onReload is the retry button's 开始点歌.
     */
    var firstEnter = true

    override fun onResume() {
        super.onResume()
        if (!firstEnter) {
            // This calls the base onReload directly, so the empty-page branch of the override
            // below is never taken on resume.
            super.onReload(null)
        } else {
            firstEnter = false
        }

    }

    override fun onReload(v: View?) {
        // While the empty layout is shown, the retry button does not reload. It cancels the
        // pending requests of the file store's operate interface instead.
        if (loadService.currentCallback == LayoutEmpty::class.java) {
            ModelManager.getInstance().fileStore.operateInterface.cancelRequests()
        } else {
            super.onReload(v)
        }
    }

    /**
     * Example: with three stored songs while the empty page is shown, the page switches to success
     * and the adapter is refreshed. With zero songs, the empty page is shown again.
     */
    private val updateTotalNumCallBack: () -> Unit = {
        val totalNum = (AppContainer.getInstance().getModelManager().allKtvSongByDb).size

        (activity as? KtvListActivity)?.setTotalNum(totalNum)

        if (totalNum > 0) {
            if (loadService.currentCallback == SuccessCallback::class.java) {
                //已是成功状态，无需刷新
            } else {
                onRequestPageSuccess()
                mAdapter?.notifyDataSetChanged()
            }
        } else {
            onRequestPageEmpty()
        }
    }

    /**
     * If the selected row has no bound view holder, or it is not a KtvListItemView, nothing is
     * focused. The selected position is read from the list view, which is a BaseGridView.
     */
    private val requestTopCallBack: () -> Unit = {
        //当前选中项内的视图重新获取焦点
        (mViewBinding.fragmentKtvListRecyclerview.findViewHolderForAdapterPosition((mViewBinding.fragmentKtvListRecyclerview as BaseGridView).getSelectedPosition())?.itemView as? KtvListItemView)?.apply {
            ViewHelper.requestFocusDeep(mBinding.hideTextButtonFirst)
        }
    }

    override fun onRequestPageEmpty() {
        // Registers transportad as the renderer for the empty layout.
        loadService.showCallback(LayoutEmpty::class.java)
        loadService.setCallBack(LayoutEmpty::class.java, transportad)
    }

    private val transportad = object : ErrorRenderer {
        override fun order(context: Context, view: View) {
            ViewHelper2.moveContentTop(view, loadService.loadLayout)
            // Both lookups use !!, so this throws unless the empty layout contains layout_name_tv
            // and layout_error_retry_bt.
            view.findViewById<TextView>(R.id.layout_name_tv)!!.text = "暂无点歌记录"
            view.findViewById<MBSimpleButton>(R.id.layout_error_retry_bt).let {
                it!!.setTextMsg("开始点歌")
                ViewHelper.requestFocusDeep(it)
            }
        }

    }

    companion object {

        var TAG = "KtvOrderedListFragment"

        /**
         * Each instance keeps its type and id in its arguments and has
         * rvRequestFocusAfterFirstPage set to true.
         */
        fun newInstance(type: Int, id: String) = KtvOrderedListFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
                putString("id", id)
            }
            rvRequestFocusAfterFirstPage = true
        }
    }


}
