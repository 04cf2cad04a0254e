/*
 * Finds the view with id layout_error_retry_bt inside the view it receives and passes it to
 * ViewHelper.requestFocusDeep. BaseLifeCycleActivity keeps one instance per activity.
 */
package com.dalsaria.dbmusic.ktv.base

import android.content.Context
import android.view.View
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.zenderex.gamma.core.Transport

class ActivityRetryButtonBinder : Transport {

    override fun order(context: Context?, view: View) {
        ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt))
    }
}
