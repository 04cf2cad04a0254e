package com.dalsaria.guide;

/**
 * 引导组件请求关闭引导时的回调
 */
public interface OnDismissListener {
    void onDismiss();
}
