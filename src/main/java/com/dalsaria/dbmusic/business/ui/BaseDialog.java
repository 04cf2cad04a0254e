package com.dalsaria.dbmusic.business.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.zenderex.loading.dialog.LoadingDialog;

/**
 * 对话框基类，默认使用全屏主题
 * <p>自带生命周期（可作为 MVP 的视图）：创建时 ON_CREATE，显示时 ON_RESUME，关闭时 ON_DESTROY；
 * 关闭后再次显示会换用新的生命周期</p>
 */
public class BaseDialog extends Dialog implements LifecycleOwner {

    private LifecycleRegistry lifecycleRegistry;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.Dialog_FullScreen);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new LifecycleRegistry(this);
        }
        return lifecycleRegistry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A dismissed dialog is finished for its observers; a later show() starts a new lifecycle.
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        lifecycleRegistry = null;
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        LoadingDialog.with(getContext()).show();
    }

    /**
     * 关闭加载对话框
     */
    public void cancelLoadingDialog() {
        LoadingDialog.cancel();
    }
}
