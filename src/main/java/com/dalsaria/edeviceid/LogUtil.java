/*
 * Wraps android.util.Log so that output appears only while the static debug flag, which init sets,
 * is on. Null or empty messages are dropped. The one-argument forms use the fixed "deviceid" tag,
 * and the two-argument forms use the caller's tag.
 */
package com.dalsaria.edeviceid;

import android.text.TextUtils;
import android.util.Log;

public class  LogUtil {

    public static final String TAG = "deviceid";

    /**
     * One flag for the whole process, and the last setDebug call wins; it starts off, so nothing
     * is logged before init.
     */
    public static boolean isDebug = false;

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void v (String log){
        if (isDebug) {
            // TextUtils.isEmpty also covers null, so calls such as e(e.getMessage()) with a null
            // message log nothing.
            if (!TextUtils.isEmpty(log)) {
                Log.v(TAG, log);
            }
        }
    }

    public static void d (String log){
        if (isDebug) {
            if (!TextUtils.isEmpty(log)) {
                Log.d(TAG, log);
            }
        }
    }

    public static void e (String log){
        if (isDebug) {
            if (!TextUtils.isEmpty(log)) {
                Log.e(TAG, log);
            }
        }
    }

    public static void i (String log){
        if (isDebug) {
            if (!TextUtils.isEmpty(log)) {
                Log.i(TAG, log);
            }
        }
    }

    /**
     * Same debug and empty-message rules as the single-argument forms, but with the caller's tag.
     */
    public static void v (String tag, String log){
        if (isDebug) {
            if (!TextUtils.isEmpty(log)) {
                Log.v(tag, log);
            }
        }
    }

    public static void d (String tag, String log){
        if (isDebug) {
            if (!TextUtils.isEmpty(log)) {
                Log.d(tag, log);
            }
        }
    }

    public static void e (String tag, String log){
        if (isDebug) {
            if (!TextUtils.isEmpty(log)) {
                Log.e(tag, log);
            }
        }
    }

    public static void i (String tag, String log){
        if (isDebug) {
            if (!TextUtils.isEmpty(log)) {
                Log.i(tag, log);
            }
        }
    }

}
