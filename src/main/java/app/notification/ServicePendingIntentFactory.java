/*
 * Builds a PendingIntent that starts KtvService for any command. The action argument is not used,
 * so every call yields the same explicit service intent.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.ultimatetv.framework.service.KtvService;

public class ServicePendingIntentFactory implements NotificationIntentFactory {
    public Context context;

    public ServicePendingIntentFactory(Context context) {
        this.context = context;
    }

    @Override
    public PendingIntent createPendingIntent(String action) {
        ComponentName componentName = new ComponentName(context, KtvService.class);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        // Because each call produces an equal intent, FLAG_CANCEL_CURRENT cancels any
        // PendingIntent returned by an earlier call.
        return PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
