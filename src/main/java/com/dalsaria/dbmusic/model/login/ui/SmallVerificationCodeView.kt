/*
 * Reuses VerificationCodeView unchanged except for the inflated layout, which is the small
 * variant; a null defStyleInt is passed up as 0.
 */
package com.dalsaria.dbmusic.model.login.ui

import android.content.Context
import android.util.AttributeSet
import com.dalsaria.dbmusic.R

/**
 * 验证码 view（小尺寸布局）
 */
class SmallVerificationCodeView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleInt: Int? = 0) : VerificationCodeView(context, attributeSet, defStyleInt ?: 0) {
    override fun getLayoutId(): Int {
        return R.layout.view_verification_code_small
    }

}
