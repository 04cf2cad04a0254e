/*
 * Opens search through the app's search manager, using the clicked view's context.
 */
package com.dalsaria.dbmusic.model.mv.ui

import android.view.View
import app.core.AppManager

/**
 * 搜索点击监听
 */
internal object SearchClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        AppManager.getInstance().searchManager.jump(view.context)
    }
}
