/*
 * Reacts when the search result list's selection changes. It clears the highlight on the row that
 * was selected before and records the new position on the result view. It then decides whether the
 * top mask is shown. It reads and writes state owned by KtvSearchResultView (mCurrentPosition,
 * mCurrentDy and the binding) and is attached to that view's list during its setup.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import androidx.recyclerview.widget.RecyclerView
import app.base.grid.ChildSelectedListener
import app.ktv.player.playback.state.SingerRecommendData
import app.util.collection.CollectionUtils
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView

class ItemSelectedListener(
    private val recyclerView: DBInterceptKeyVerticalRecyclerView,
    private val resultView: KtvSearchResultView
) : ChildSelectedListener() {
    override fun onChildSelected(
        recyclerView: RecyclerView?,
        viewHolder: RecyclerView.ViewHolder?,
        position: Int,
        subPosition: Int
    ) {
        super.onChildSelected(
            recyclerView,
            viewHolder,
            position,
            subPosition
        )
        // Only a move to a different row makes the old row drop focus; reselecting the same row
        // leaves it as it is.
        if (position != resultView.mCurrentPosition) {
            resultView.loseFocus(resultView.mCurrentPosition)
        }
        resultView.mCurrentPosition = position
        // The mask stays visible while a singer row sits right under the top
        if (position == 1) {
            val adapter = this@ItemSelectedListener.recyclerView.adapter as MultiTypeAdapter
            // The row at index 1 must hold a SingerRecommendData for the early return; a song at
            // that index falls through to the scroll check.
            if (CollectionUtils.getOrDefault(adapter.getItems() as ArrayList<Any>, position, null) is SingerRecommendData) {
                ViewHelper.setVisible(resultView.mBinding.maskView)
                return
            }
        }
        // The mask is made visible only when mCurrentDy is below -30: -31 shows it, while -30 or 0
        // does not.
        ViewHelper.setVisibleOrGone(resultView.mBinding.maskView, resultView.mCurrentDy < -30)
    }
}
