package com.zaltatro.ultimatetv.util;

import android.util.Log;

import androidx.annotation.Keep;

/**
 * The SDK's logger. Lines go to logcat through android.util.Log while {@link #DEBUG} is on, and to
 * the {@link SelfLog} the app sets, if any, whatever the level.
 */
@Keep
public class KGLog {

    public static boolean DEBUG = false;

    /**
     * Also print the SDK's own inner lines (http bodies and the like).
     */
    public static boolean INNER_DEBUG = false;

    private static volatile SelfLog sSelfLog;

    /**
     * Non-zero in a background process: its lines are tagged so they can be told apart.
     */
    private static volatile int sBackProcessFlag;

    public interface SelfLog {
        void log(int level, String tag, String msg);
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void setSelfLog(SelfLog selfLog) {
        sSelfLog = selfLog;
    }

    public static void onFlagBackProcess(int flag) {
        sBackProcessFlag = flag;
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
        if (tag == null) {
            tag = "";
        }
        if (msg == null) {
            msg = "null";
        }
        if (sBackProcessFlag != 0) {
            tag = "back:" + tag;
        }
        SelfLog selfLog = sSelfLog;
        if (selfLog != null) {
            selfLog.log(level, tag, msg);
        }
        if (DEBUG) {
            Log.println(level, tag, msg);
        }
    }
}
