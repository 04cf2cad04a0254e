/*
 * Prepares an error layout by moving focus deep into its retry button; the parent context is not
 * used.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.view.View

import com.dalsaria.dbmusic.business.helper.ViewHelper

import com.zenderex.gamma.core.Transport

/**
 * 重试错误视图初始化器
 */
class RetryErrorViewInitializer : Transport {
    override fun order(parent: Context?, view: View) {
        // 请求深度获取焦点
        ViewHelper.requestFocusDeep(view.findViewById(com.dalsaria.dbmusic.ktv.R.id.layout_error_retry_bt))
    }
}
