/*
 * Stops playback through PlayerManager when the device broadcasts shutdown; it must be registered
 * with the filter from createIntentFilter.
 */
package com.dalsaria.dbmusic.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;

import app.playback.jump.PlayerManager;

public class ShutDownReceiver extends BroadcastReceiver {
    public IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SHUTDOWN);
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, Intent.ACTION_SHUTDOWN)) {
            XLog.e("监听到 关机操作");
            // Any failure while stopping is swallowed so that shutdown handling never throws out
            // of onReceive.
            try {
                PlayerManager.getInstance().stop();
            } catch (Exception ignored) {
            }
        }
    }
}
