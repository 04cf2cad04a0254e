// Stand-in for the LoadSir page-state library (its LoadLayout), under the package name the code uses.
package com.zenderex.gamma.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the page content and shows one page state at a time over it. The content stays a child;
 * it is visible in the success state, or under a state whose getSuccessVisible() is true.
 */
public class LoadLayout extends FrameLayout {

    private final Map<Class<? extends GammaCallback>, GammaCallback> callbacks = new HashMap<>();
    private final Context context;
    private final GammaCallback.OnReloadListener onReloadListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View successView;
    private Class<? extends GammaCallback> curCallback;

    public LoadLayout(Context context, GammaCallback.OnReloadListener onReloadListener) {
        super(context);
        this.context = context;
        this.onReloadListener = onReloadListener;
    }

    void setupSuccessLayout(View content) {
        successView = content;
        callbacks.put(SuccessCallback.class, new SuccessCallback(content, context, onReloadListener));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        curCallback = SuccessCallback.class;
    }

    void addCallback(GammaCallback callback) {
        if (!callbacks.containsKey(callback.getClass())) {
            callback.setCallback(null, context, onReloadListener);
            callbacks.put(callback.getClass(), callback);
        }
    }

    public void showCallback(final Class<? extends GammaCallback> callback) {
        checkCallback(callback);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                show(callback, Bundle.EMPTY);
            }
        });
    }

    /** Like showCallback(Class), handing args to the page's onAttach. */
    public void showCallback(final Class<? extends GammaCallback> callback, final Bundle args) {
        checkCallback(callback);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                show(callback, args != null ? args : Bundle.EMPTY);
            }
        });
    }

    public Class<? extends GammaCallback> getCurrentCallback() {
        return curCallback;
    }

    void setCallBack(final Class<? extends GammaCallback> callback, final Transport transport) {
        checkCallback(callback);
        if (transport == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                transport.order(context, callbacks.get(callback).getRootView());
            }
        });
    }

    private void show(Class<? extends GammaCallback> callback, Bundle args) {
        if (callback == curCallback) {
            return;
        }
        if (curCallback != null) {
            callbacks.get(curCallback).onDetach();
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != successView) {
                removeViewAt(i);
            }
        }
        GammaCallback target = callbacks.get(callback);
        View view = target.getRootView();
        if (callback == SuccessCallback.class) {
            successView.setVisibility(View.VISIBLE);
        } else {
            successView.setVisibility(target.getSuccessVisible() ? View.VISIBLE : View.INVISIBLE);
            if (view != null) {
                addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        curCallback = callback;
        target.onAttach(context, view, args);
    }

    private void checkCallback(Class<? extends GammaCallback> callback) {
        if (!callbacks.containsKey(callback)) {
            throw new IllegalArgumentException("The Callback (" + callback.getName() + ") is not registered.");
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
