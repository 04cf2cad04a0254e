package app.config.player.event;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the events of one player to its listeners. In {@link #MODE_SYNC} each event reaches the
 * listeners on the calling thread; in {@link #MODE_POST} it is always posted to the given looper's
 * thread (the main thread when the looper is null), so no listener runs inside the player's own
 * callback, with a copy of its bundle, since the player may reuse the bundle after the call. After {@link #release()} nothing more is passed on.
 */
public class EventDispatcher {

    public static final int MODE_SYNC = 0;
    public static final int MODE_POST = 1;

    public final Context context;
    public final int mode;
    public final Handler handler;
    public final List<BaseEventListener> listeners = new CopyOnWriteArrayList<>();
    public volatile boolean released;

    public EventDispatcher(Context context, int mode, Looper looper) {
        this.context = context;
        this.mode = mode;
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addEventListener(BaseEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeEventListener(BaseEventListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(final BaseEvent event, Bundle bundle) {
        if (released || event == null) {
            return;
        }
        if (mode != MODE_POST) {
            notifyListeners(event, bundle);
            return;
        }
        final Bundle copy = bundle == null ? null : new Bundle(bundle);
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyListeners(event, copy);
            }
        });
    }

    private void notifyListeners(BaseEvent event, Bundle bundle) {
        for (BaseEventListener listener : listeners) {
            if (released) {
                return;
            }
            listener.onEvent(event, bundle);
        }
    }

    /**
     * Drops the listeners and every event still waiting to be posted.
     */
    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }
}
