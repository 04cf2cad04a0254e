// Stand-in for TalkingData's TCAgent (com.tendcloud.tenddata), which is not served from Maven
// Central. Only the members the app calls are here. Events are written to the log under tag
// "TCAgent" instead of being sent to the analytics service.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class TCAgent {

    public static boolean LOG_ON = true;

    private static final String TAG = "TCAgent";
    private static String appId;
    private static String channel;

    private TCAgent() {
    }

    public static void init(Context context, String appId, String channel) {
        TCAgent.appId = appId;
        TCAgent.channel = channel;
        log("init appId=" + appId + " channel=" + channel);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        if (!report) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log.e(TAG, "uncaught exception in " + thread.getName(), throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, null);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> params) {
        log("event " + eventId + " label=" + label + " params=" + params + " channel=" + channel);
    }

    private static void log(String message) {
        if (LOG_ON) {
            Log.i(TAG, message);
        }
    }
}
