/*
 * Handles D-pad and Back presses at the edge of the MV category tab list, moving focus between
 * search, the tabs and the current page, or closing the activity.
 */
package com.dalsaria.dbmusic.model.mv.ui

import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.model.mv.ui.view.MvTypeRecyclerView
import app.ui.view.OnEdgeKeyRecyclerViewListener

/**
 * MV分类 顶部列表的边界按键处理
 */
class EdgeKeyListener(private val view: MvTypeRecyclerView, private val activity: MvCategoryActivity) : app.ui.base.common.edge.EdgeKeyListener {

    override fun onEdgeKeyEventByBack(): Boolean {
        // Back past the fourth tab scrolls the list to the first tab; otherwise it finishes the
        // activity.
        if (view.selectedPosition > 3) {
            view.scrollToPosition(0)
        } else {
            activity.finish()
        }
        return true
    }

    override fun onEdgeKeyEventByLeft(): Boolean {
        return true
    }

    override fun onEdgeKeyEventByRight() = true

    override fun onEdgeKeyEventByUp(): Boolean {
        ViewHelper.requestFocusDeep(activity.mViewBinding.search)
        return true
    }

    override fun onEdgeKeyEventByDown(): Boolean {
        val currentBaseFragment = activity.mCurrentBaseFragment
        // Returns false, leaving the key unhandled, when no page is bound or it cannot take focus.
        return if (currentBaseFragment != null && currentBaseFragment.requestFindFocus()) {
            activity.isCurrentFragment = false
            true
        } else {
            false
        }
    }
}
