/*
 * Builds broadcast PendingIntents for notification buttons from a command string, as one of the
 * factories the dispatcher picks by audio focus state. Pause toggling and exit each get a
 * broadcast. Every other command, including the back-intent one, yields null.
 */
package app.notification;

import static app.notification.NotificationActionDispatcher.ACTION_CREATE_BACK_INTENT;
import static app.notification.NotificationActionDispatcher.ACTION_EXIT;
import static app.notification.NotificationActionDispatcher.ACTION_TOGGLE_PAUSE;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class BroadcastPendingIntentFactory implements NotificationIntentFactory {
    public volatile static BroadcastPendingIntentFactory instance;
    public Context context;

    public BroadcastPendingIntentFactory(Context context) {
        this.context = context;
    }

    /**
     * Creates the shared instance on the first call only; later calls return that instance and
     * ignore their context argument.
     */
    public static BroadcastPendingIntentFactory getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastPendingIntentFactory(context);
        }
        return instance;
    }


    @Override
    public PendingIntent createPendingIntent(String action) {
        if (ACTION_TOGGLE_PAUSE.equals(action)) {
            // Uses a fixed headset-control action and carries the command string in an extra, so
            // the receiver can tell commands apart.
            Intent intent = new Intent("kgtvsdk.com.kugou.android.action_headset_control");
            intent.putExtra("command", action);
            return PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        } else if (ACTION_CREATE_BACK_INTENT.equals(action)) {
            return null;
        } else if (ACTION_EXIT.equals(action)) {
            Intent intent = new Intent(ACTION_EXIT);
            return PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }
        return null;
    }
}
