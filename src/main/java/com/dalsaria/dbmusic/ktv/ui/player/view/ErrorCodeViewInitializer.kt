/*
 * Prepares an error layout by moving focus deep into its retry button and filling the code label
 * with a fixed error-code text.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.view.View
import android.widget.TextView

import com.dalsaria.dbmusic.business.helper.ViewHelper

import com.zenderex.gamma.core.Transport

/**
 * 错误码视图初始化器
 */
class ErrorCodeViewInitializer : Transport {
    override fun order(parent: Context?, view: View) {
        // 请求深度获取焦点
        ViewHelper.requestFocusDeep(view.findViewById(com.dalsaria.dbmusic.ktv.R.id.layout_error_retry_bt))
        // 设置错误码文本
        view.findViewById<TextView>(com.dalsaria.dbmusic.ktv.R.id.layout_code_tv)!!.setText("错误码：-13")
    }
}
