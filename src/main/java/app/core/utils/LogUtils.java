package app.core.utils;

import android.util.Log;

/**
 * 日志小工具
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
