/*
 * Runs an arbitrary action, typically one that leaves the screen, and reports its outcome when the
 * fragment resumes again. startEventWithCallback sets pending, stores the listener under a random
 * code and runs the event. onResume then reports RESULT_OK with null data to that listener and
 * clears both the flag and the entry. pending and requestCode are the state these two methods
 * share, and only the code from the latest start is reported.
 */
package com.zenderex.activiyback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import app.activityback.AnyEventDispatcher;

public class OnAnyEventDispatcherFragment extends Fragment {

    // 常量定义
    public static final String TAG_FRAGMENT = "on_any_event_dispatcher";
    public static final int ERROR_NOT_FOUND = -404;

    // 变量定义
    public SparseArray<AnyEventDispatcher.ActResultListener> callbacks = new SparseArray<>();
    /**
     * True from the start of an event until onResume dispatches it or the event fails; it keeps
     * ordinary resumes from reporting anything.
     */
    public boolean pending;
    /**
     * Overwritten on every start; onResume reports only the listener stored under this value.
     */
    public int requestCode;

    /**
     * 启动事件并设置回调
     *
     * @param eventListener  任何事件监听器
     * @param resultListener 事件结果监听器
     */
    public void startEventWithCallback(AnyEventDispatcher.AnyEventListener eventListener,
                                       AnyEventDispatcher.ActResultListener resultListener) {
        pending = true;
        // 生成一个请求码
        requestCode = (int) (Math.random() * 99 + 1);
        callbacks.put(requestCode, resultListener);
        try {
            // 启动事件
            eventListener.onEvent();
        } catch (ActivityNotFoundException e) {
            // 如果事件未找到，直接返回错误结果
            pending = false;
            callbacks.remove(requestCode);
            resultListener.onResult(requestCode, ERROR_NOT_FOUND, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置此Fragment保留实例
        this.setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this fragment counts as success, so the listener always receives RESULT_OK
        // and never any result data.
        if (pending) {
            pending = false;
            // 获取并重置回调监听器
            AnyEventDispatcher.ActResultListener listener = callbacks.get(requestCode);
            if (listener != null) {
                // 如果监听器存在，调用其回调方法
                listener.onResult(requestCode, Activity.RESULT_OK, null);
            }
            callbacks.remove(requestCode);
        }
    }
}
