/*
 * Extends LoginKgQRCodeView so that the inherited title view gets a typeface from FontManager, and
 * so that callers can show and hide the loading indicator directly.
 */
package com.dalsaria.dbmusic.business.widget.business

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.ui.anim.FontManager
import com.zaltatro.ultimatetv.widgets.qrcode.LoginKgQRCodeView

class DBLoginKgQRCodeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LoginKgQRCodeView(context, attributeSet, defStyleAttr) {

    public override fun initView(context: Context?) {
        super.initView(context)
        mTvTitle.setTypeface(FontManager.getMediumFontAlias(context))
    }


    /**
     * Hides the expired frame before showing the progress bar, so the two never appear together.
     */
    public override fun showLoading() {
        mFlExpired.visibility = View.GONE
        mPbLoading.visibility = View.VISIBLE
    }

    /**
     * Hides only the progress bar and leaves the expired frame in whatever state showLoading or
     * the parent left it.
     */
    fun hideLoading() {
        mPbLoading.visibility = View.GONE
    }
}
