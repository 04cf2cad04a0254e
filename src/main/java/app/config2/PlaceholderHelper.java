/*
 * Fixed-behaviour helpers: isAvailable always reports false, runCallback invokes only its last
 * callback and ignores the other two, and logEvent does nothing.
 */
package app.config2;

import android.content.Context;

public class PlaceholderHelper {

    public static interface Callback {
        void call();
    }

    public static boolean isAvailable(Context context) {
        return false;
    }

    public static void runCallback(Context context, Callback restarterCallback, Callback mainWorkerCallback, Callback callback) {
        callback.call();
    }

    public static void logEvent(Context context, String type, String name, String content) {
    }

}
