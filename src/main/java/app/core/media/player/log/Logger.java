package app.core.media.player.log;

import android.util.Log;

/**
 * Tagged log lines of the video player views, written to Android's log.
 */
public final class Logger {

    public static boolean enabled = true;

    private Logger() {
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
