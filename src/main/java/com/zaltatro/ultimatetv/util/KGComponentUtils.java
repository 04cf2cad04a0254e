package com.zaltatro.ultimatetv.util;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import androidx.annotation.Keep;

/**
 * Android component helpers that do not throw.
 */
@Keep
public class KGComponentUtils {

    private static final String TAG = "KGComponentUtils";

    private KGComponentUtils() {
    }

    /**
     * Context.bindService; false, with the error logged, when the system refuses or throws (for
     * example a SecurityException).
     */
    public static boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags) {
        try {
            return context.bindService(intent, connection, flags);
        } catch (Exception e) {
            KGLog.e(TAG, "bindService " + intent + ": " + e);
            return false;
        }
    }
}
