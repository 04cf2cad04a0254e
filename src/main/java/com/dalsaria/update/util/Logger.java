package com.dalsaria.update.util;

import android.util.Log;

/**
 * Log of the update SDK and the downloader; debug lines only while showLog is on.
 */
public class Logger {

    private static final String TAG = "dbUpdate";
    private static boolean showLog = false;

    public static void setShowLog(Boolean show) {
        showLog = show != null && show;
    }

    public static void print(String msg) {
        if (showLog) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        print(msg);
    }

    public static void log(String tag, String msg) {
        if (showLog) {
            Log.i(TAG, tag + ": " + msg);
        }
    }

    public static void logEvent(String event, String msg) {
        log(event, msg);
    }

    public static void debug(String msg) {
        if (showLog) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (showLog) {
            Log.d(TAG, tag + ": " + msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }
}
