package app.mv.listener;

import android.view.View;

import com.zenderex.gamma.callback.GammaCallback;

import z.j1.b.l;

/**
 * Same shape as InvokeReloadListener: it forwards the reload to l.
 */
public final class ActionReloadListener implements GammaCallback.OnReloadListener {
    public final l callback;

    public ActionReloadListener(l callback) {
        this.callback = callback;
    }

    @Override
    public final void onReload(final View it) {
        // The view goes straight to the callback, and any result is discarded.
        this.callback.invoke(it);
    }
}
