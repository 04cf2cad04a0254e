package app.lyric.log;

import android.util.Log;

import java.util.Arrays;

/**
 * Debug log of the lyric layout code (render2.LyricLine).
 */
public final class Logger {

    public static final String TAG = "LyricLogger";

    private Logger() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    // Logs the method that called trace().
    public static void trace() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 1) {
            Log.v(TAG, stack[1].toString());
        }
    }

    public static void dump(long[] array) {
        Log.d(TAG, Arrays.toString(array));
    }
}
