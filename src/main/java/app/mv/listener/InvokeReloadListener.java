/*
 * Wraps a Kotlin one-argument function as a GammaCallback reload listener, invoking it with the
 * reloaded view and discarding what it returns.
 */
package app.mv.listener;

import android.view.View;

import com.zenderex.gamma.callback.GammaCallback;

import kotlin.jvm.functions.Function1;

public final class InvokeReloadListener implements GammaCallback.OnReloadListener {
    public final Function1 callback;

    public InvokeReloadListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onReload(View it) {
        this.callback.invoke(it);
    }
}
