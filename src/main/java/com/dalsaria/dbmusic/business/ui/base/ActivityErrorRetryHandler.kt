/*
 * Transport for activity page states whose order passes the given view's layout_error_retry_bt
 * child to ViewHelper.requestFocusDeep and ignores the context.
 */
package com.dalsaria.dbmusic.business.ui.base

import android.content.Context
import android.view.View
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.R
import com.zenderex.gamma.core.Transport

class ActivityErrorRetryHandler :Transport{
    override fun order(context: Context?, view: View) {
        ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt))
    }

}
