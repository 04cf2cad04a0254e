package com.dalsaria.dbmusic.ktv.ui.player.fragment.search

import android.content.Context
import android.view.View

import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R

import app.page.state.core.ErrorRenderer

/**
 * Moves focus to the retry button of the error layout.
 */
class ErrorRetryListener :ErrorRenderer{


    /**
     * Throws if view is null. The view must contain layout_error_retry_bt.
     */
    override fun order(context: Context?, view: View?) {
        ViewHelper.requestFocusDeep(view!!.findViewById(R.id.layout_error_retry_bt));
    }

}
