/*
 * Handles key events at the edges of the category list in KtvTypeActivity. Back jumps the list to
 * the top only when the selection is far down, and otherwise falls back to the base behaviour. Up
 * always consumes the key and moves focus to the search entry above the list.
 */
package com.dalsaria.dbmusic.ktv.ui.type.ui

import base.app.music.common.focus.SimpleEdgeKeyListener
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView

class EdgeKeyHandler(
        private val recyclerView: DBInterceptKeyVerticalRecyclerView,
        private val activity: KtvTypeActivity
) : SimpleEdgeKeyListener() {
    override fun onEdgeKeyEventByBack(): Boolean {
        // For example, a selection at position 7 resets selection and scroll to 0 and consumes
        // Back, while position 6 or lower goes to the base handler.
        return if (recyclerView.selectedPosition > 6) {
            recyclerView.setSelectedPosition(0)
            activity.mBinding.rvActivityKtvType.scrollToPosition(0)
            true
        } else
            super.onEdgeKeyEventByBack()
    }

    override fun onEdgeKeyEventByUp(): Boolean {
        ViewHelper.requestFocusDeep(activity.mBinding.fragmentLeaderSearch)
        return true
    }
}
