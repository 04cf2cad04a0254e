/*
 * A single shared object that BaseLifeCycleFragment sets on the empty layout. It finds
 * layout_error_retry_bt in the given view and passes it to ViewHelper.requestFocusDeep.
 */
package com.dalsaria.dbmusic.ktv.base

import android.content.Context
import android.view.View
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.zenderex.gamma.core.Transport

/**
 * @Desc 让重试按钮获取焦点
 */
object EmptyPageRetryBinder : Transport {

    override fun order(context: Context?, view: View) {
        ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt))
    }
}
