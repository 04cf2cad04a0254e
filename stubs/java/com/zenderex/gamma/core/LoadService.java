// Stand-in for the LoadSir page-state library (its LoadService), under the package name the code uses.
package com.zenderex.gamma.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenderex.gamma.callback.GammaCallback;
import com.zenderex.gamma.callback.SuccessCallback;

/**
 * The handle of one registered page: its content (a view, or an Activity's content view) now sits
 * inside a LoadLayout, which has taken the content's place and layout params.
 */
public class LoadService<T> {

    private final LoadLayout loadLayout;

    public LoadService(Object target, GammaCallback.OnReloadListener onReloadListener, Gamma.Builder builder) {
        View content;
        ViewGroup parent;
        if (target instanceof Activity) {
            parent = ((Activity) target).findViewById(android.R.id.content);
            content = parent.getChildAt(0);
        } else if (target instanceof View) {
            content = (View) target;
            parent = (ViewGroup) content.getParent();
        } else {
            throw new IllegalArgumentException("The target must be an Activity or a View.");
        }
        if (content == null) {
            throw new IllegalArgumentException("The target has no content view to wrap.");
        }
        loadLayout = new LoadLayout(content.getContext(), onReloadListener);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        int index = parent == null ? -1 : parent.indexOfChild(content);
        if (parent != null) {
            parent.removeView(content);
        }
        if (params != null) {
            loadLayout.setLayoutParams(params);
        }
        loadLayout.setupSuccessLayout(content);
        if (parent != null) {
            parent.addView(loadLayout, index);
        }
        for (GammaCallback callback : builder.getCallbacks()) {
            loadLayout.addCallback(callback.copy());
        }
        Class<? extends GammaCallback> defaultCallback = builder.getDefaultCallback();
        if (defaultCallback != null && defaultCallback != SuccessCallback.class) {
            loadLayout.showCallback(defaultCallback);
        }
    }

    public void showSuccess() {
        loadLayout.showCallback(SuccessCallback.class);
    }

    public void showCallback(Class<? extends GammaCallback> callback) {
        loadLayout.showCallback(callback);
    }

    public Class<? extends GammaCallback> getCurrentCallback() {
        return loadLayout.getCurrentCallback();
    }

    /** Hands the given state's view (created if need be) to the transport, e.g. to move or focus it. */
    public LoadService<T> setCallBack(Class<? extends GammaCallback> callback, Transport transport) {
        loadLayout.setCallBack(callback, transport);
        return this;
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }
}
