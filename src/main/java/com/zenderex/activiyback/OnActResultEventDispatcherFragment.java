/*
 * Starts activities for a result and routes each result back to the listener registered for it.
 * Each start draws a free request code, stores the listener under it in callbacks, and calls
 * startActivityForResult. onActivityResult looks the code up, calls the listener and removes the
 * entry, so each listener fires at most once. Because the fragment retains its instance, the
 * callbacks map is kept across configuration changes while activities are out.
 */
package com.zenderex.activiyback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import app.activityback.ActResultDispatcher;

public class OnActResultEventDispatcherFragment extends Fragment {

    // 常量定义
    public static final String TAG_FRAGMENT = "on_act_result_event_dispatcher";
    /**
     * Result code reported to the listener when no activity matches the intent.
     */
    public static final int ERROR_NOT_FOUND = -404;

    // 变量定义
    public SparseArray<ActResultDispatcher.ActResultListener> callbacks = new SparseArray<>();

    /**
     * 启动活动，并设置回调
     *
     * @param intent   意图对象，用于启动目标活动
     * @param listener 活动结果监听器
     */
    public void startActivityWithCallback(Intent intent, ActResultDispatcher.ActResultListener listener) {
        // 生成一个随机的请求码
        int requestCode;
        // Math.random() lies in [0,1), so the cast yields 1 to 99; for example 0.5 gives 50.5,
        // cast to 50. The loop retries until the code is not already in callbacks, so two pending
        // starts never share a listener slot.
        do {
            requestCode = (int) (Math.random() * 99 + 1);
        } while (callbacks.indexOfKey(requestCode) >= 0);
        // 存储请求码和对应的监听器
        callbacks.put(requestCode, listener);
        try {
            // 启动活动
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // 如果活动未找到，直接返回错误结果
            callbacks.remove(requestCode);
            listener.onResult(requestCode, ERROR_NOT_FOUND, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 根据请求码获取对应的监听器
        ActResultDispatcher.ActResultListener listener = callbacks.get(requestCode);
        if (listener != null) {
            // 如果监听器存在，则调用其回调方法
            listener.onResult(requestCode, resultCode, data);
        }
        // Removing after dispatch is what makes each listener fire at most once; an unknown code
        // finds no listener, and the remove then does nothing.
        callbacks.remove(requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance lets callbacks outlive activity recreation such as rotation.
        super.onCreate(savedInstanceState);
        // 设置此Fragment保留实例
        this.setRetainInstance(true);
    }
}
