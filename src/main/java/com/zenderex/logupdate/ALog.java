package com.zenderex.logupdate;

import android.util.Log;

/**
 * The log library's own logger; it prints to logcat only while {@link #isOutLog} is on.
 */
public final class ALog {

    public static final String TAG = "ALog";

    public static boolean isOutLog = false;

    private ALog() {
    }

    public static void d(String msg) {
        if (isOutLog) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (isOutLog) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
