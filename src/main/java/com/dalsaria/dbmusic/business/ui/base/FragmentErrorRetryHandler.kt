/*
 * Shared Transport object for fragment error pages; order hands the layout_error_retry_bt child of
 * the given view to ViewHelper.requestFocusDeep.
 */
package com.dalsaria.dbmusic.business.ui.base

import android.content.Context
import android.view.View
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.R
import com.zenderex.gamma.core.Transport

object FragmentErrorRetryHandler : Transport {
    override fun order(context: Context?, view: View) {
        ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt))
    }

}
