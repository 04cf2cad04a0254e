/*
 * A shared, stateless Transport that moves focus deep into a layout's retry button; the view must
 * be non-null and must contain that button.
 */
package app.ktv

import android.content.Context
import android.view.View
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.zenderex.gamma.core.Transport

object RetryClickListener : Transport {

    override fun order(context: Context?, view: View?) {
        val retryView = view!!.findViewById<View>(R.id.layout_error_retry_bt)
        ViewHelper.requestFocusDeep(retryView)
    }
}
