/*
 * GLSurfaceView that wraps the surface callbacks and the render calls in try/catch. A caught
 * exception is printed and an optional error callback runs, instead of the exception propagating.
 * Most overrides catch only NullPointerException; setRenderMode catches any Exception.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

import app.util.call.Action;

public class KtvGLSurfaceView extends GLSurfaceView {
    /**
     * Held weakly, so the view does not keep the callback's owner alive. Once that owner is
     * collected, failures are only printed.
     */
    public WeakReference<Action> callback;

    public KtvGLSurfaceView(Context context) {
        super(context);
    }

    public KtvGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        try {
            super.surfaceChanged(holder, format, w, h);
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (callback != null && callback.get() != null) {
                callback.get().call();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            super.surfaceCreated(holder);
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (callback != null && callback.get() != null) {
                callback.get().call();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            super.surfaceDestroyed(holder);
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (callback != null && callback.get() != null) {
                callback.get().call();
            }
        }
    }

    @Override
    public void requestRender() {
        try {
            super.requestRender();
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (callback != null && callback.get() != null) {
                callback.get().call();
            }
        }
    }

    public void setErrorCallback(Action callback) {
        // Each call wraps the new action in a new WeakReference. The caller must keep its own
        // strong reference or the callback may be collected.
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void setRenderMode(int renderMode) {
        try {
            super.setRenderMode(renderMode);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null && callback.get() != null) {
                callback.get().call();
            }
        }
    }

    @Override
    public int getRenderMode() {
        try {
            return super.getRenderMode();
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (callback != null && callback.get() != null) {
                callback.get().call();
            }
        }
        // Reached only after a caught failure. It then reports RENDERMODE_WHEN_DIRTY whatever the
        // mode actually is.
        return RENDERMODE_WHEN_DIRTY;
    }
}
