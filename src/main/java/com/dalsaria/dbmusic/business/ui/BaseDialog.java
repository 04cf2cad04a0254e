package com.dalsaria.dbmusic.business.ui;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 对话框基类，默认使用全屏主题
 */
public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.Dialog_FullScreen);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
