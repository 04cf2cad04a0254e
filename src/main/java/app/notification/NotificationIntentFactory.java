/*
 * Declares the single hook that turns a notification command string into a PendingIntent.
 */
package app.notification;

import android.app.PendingIntent;

/**
 * 根据指令创建通知栏使用的 PendingIntent
 */
public interface NotificationIntentFactory {

    PendingIntent createPendingIntent(String action);
}
