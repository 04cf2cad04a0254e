package com.dalsaria.dbmusic.push;

import android.content.Context;
import android.util.Log;

/**
 * The push module ChannelPayHelper loads by name: init(Context, String, Object) registers the
 * device for the channel's push messages, onStop(Context) ends it. No push provider SDK is
 * bundled, so registration is kept here and nothing arrives.
 */
public final class Push {

    private static final String TAG = "Push";

    private static volatile String channel;
    private static volatile boolean started;

    private Push() {
    }

    static void init(Context context, String channel, Object options) {
        if (context == null) {
            return;
        }
        Push.channel = channel;
        started = true;
        Log.i(TAG, "push registered for channel " + channel);
    }

    static void onStop(Context context) {
        if (started) {
            Log.i(TAG, "push stopped for channel " + channel);
        }
        started = false;
    }

    public static boolean isStarted() {
        return started;
    }
}
