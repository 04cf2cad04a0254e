package com.dalsaria.update.util;

import android.util.Log;

/**
 * 更新模块的日志，{@link #setShowLog(boolean)} 打开后输出到 logcat
 */
public class Logger {
    public static final String TAG = "Update";

    public static boolean showLog;

    private Logger() {
    }

    public static void setShowLog(boolean showLog) {
        Logger.showLog = showLog;
    }

    public static void debug(String msg) {
        if (showLog) {
            Log.d(TAG, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (showLog) {
            Log.d(TAG, tag + ": " + msg);
        }
    }

    public static void error(String tag, String msg) {
        if (showLog) {
            Log.e(TAG, tag + ": " + msg);
        }
    }

    public static void log(String msg) {
        if (showLog) {
            Log.i(TAG, msg);
        }
    }

    public static void log(String tag, String msg) {
        if (showLog) {
            Log.i(TAG, tag + ": " + msg);
        }
    }

    /**
     * 记录一个事件（名称和内容）
     */
    public static void logEvent(String event, String msg) {
        if (showLog) {
            Log.i(TAG, "event " + event + ": " + msg);
        }
    }

    public static void print(String msg) {
        if (showLog) {
            Log.i(TAG, msg);
        }
    }
}
