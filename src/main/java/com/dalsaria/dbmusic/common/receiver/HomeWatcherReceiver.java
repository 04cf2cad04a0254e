/*
 * Listens for the system's close-system-dialogs broadcast and reacts to four reasons: home press,
 * recent apps, screen lock and assist. For each of these it asks AppManager to check VIP and stop,
 * then to refresh its login state. The receiver must be registered with the filter from
 * createIntentFilter, since nothing else subscribes it to that action. A missing or unrecognized
 * reason is only logged.
 */
package com.dalsaria.dbmusic.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.dblog.XLog;

import app.core.AppManager;

/**
 * 监听Home键
 */

public class HomeWatcherReceiver extends BroadcastReceiver {
    public static final String TAG = "HomeReceiver";

    /**
     * Extra key whose value explains why the system closed its dialogs; the reason constants below
     * are compared against it.
     */
    public static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    public static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    public static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    public static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
    public static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";


    /**
     * Returns a new filter that matches only the close-system-dialogs action, for use when
     * registering this receiver.
     */
    public IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        XLog.d("HomeWatcherReceiver-------->action:" + action);
        // Ignores any other action in case the receiver is registered with a broader filter.
        if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // May be null when the broadcast carries no reason; each comparison below calls equals
            // on the constant, so a null reason matches no branch and throws nothing.
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            Log.i(TAG, "reason: " + reason);
            XLog.d("HomeWatcherReceiver-------->reason:" + reason);
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                // 短按Home键
                Log.i(TAG, SYSTEM_DIALOG_REASON_HOME_KEY);
                // All four recognized reasons make the same two calls in the same order: the VIP
                // check and stop first, then the login-state refresh.
                AppManager.getInstance().checkVipAndStop();
                AppManager.getInstance().onLoginStateChanged();
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                // 长按Home键 或者 activity切换键
                Log.i(TAG, "long press home key or activity switch");
                AppManager.getInstance().checkVipAndStop();
                AppManager.getInstance().onLoginStateChanged();
            } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                // 锁屏
                Log.i(TAG, "lock");
                AppManager.getInstance().checkVipAndStop();
                AppManager.getInstance().onLoginStateChanged();
            } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                Log.i(TAG, "assist");
                AppManager.getInstance().checkVipAndStop();
                AppManager.getInstance().onLoginStateChanged();
            }
        }
    }


}
