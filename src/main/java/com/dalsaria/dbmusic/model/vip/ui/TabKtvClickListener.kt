/*
 * Shared, stateless click listener that passes the clicked KTV tab view to
 * ViewHelper.requestFocusDeep.
 */
package com.dalsaria.dbmusic.model.vip.ui

import android.view.View

import com.dalsaria.dbmusic.business.helper.ViewHelper

internal class TabKtvClickListener private constructor() : View.OnClickListener {
    override fun onClick(v: View) {
        ViewHelper.requestFocusDeep(v)
    }

    companion object {
        val instance = TabKtvClickListener()
    }
}
