/*
 * Shared click listener that opens search through the rating presenter, using the clicked view's
 * context.
 */
package com.dalsaria.dbmusic.ktv.ui.type.ui

import android.view.View
import app.ktv.AppContainer

object SearchClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        AppContainer.getInstance().getRatingPresenter().openSearch(v.context)
    }
}
