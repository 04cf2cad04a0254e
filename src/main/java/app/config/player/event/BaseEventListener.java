package app.config.player.event;

import android.os.Bundle;

/**
 * A listener of an {@link EventDispatcher}. By default it delivers each event to the handler the
 * event names; a subclass filters by calling {@code super.onEvent} only for the events it lets
 * through.
 */
public class BaseEventListener {

    public void onEvent(BaseEvent event, Bundle bundle) {
        if (event != null) {
            event.deliver(bundle);
        }
    }
}
