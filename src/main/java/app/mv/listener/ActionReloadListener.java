/*
 * Adapts a Kotlin one-argument function to GammaCallback's reload listener, calling it with the
 * view passed to onReload and ignoring its result.
 */
package app.mv.listener;

import android.view.View;

import com.zenderex.gamma.callback.GammaCallback;

import kotlin.jvm.functions.Function1;

public final class ActionReloadListener implements GammaCallback.OnReloadListener {
    public final Function1 callback;

    public ActionReloadListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onReload(final View it) {
        this.callback.invoke(it);
    }
}
