package app.config.player.log;

import android.util.Log;

/**
 * Log lines of the player event handlers, written to Android's log under their tag.
 */
public final class EventLog {

    private EventLog() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
