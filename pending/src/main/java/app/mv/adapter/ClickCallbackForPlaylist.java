package app.mv.adapter;

import app.util.call.ParamAction;

import z.j1.b.l;
import z.j1.c.e0;

/** Playlist MV 列表项点击回调。 */
public final class ClickCallbackForPlaylist implements ParamAction {

    public final l callback;

    public ClickCallbackForPlaylist(l callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object p) {
        // Forwards the clicked position; the returned value is only handed to e0.a.
        Object invoke = callback.invoke(p);
        e0.a(invoke, "invoke(...)");
    }
}
