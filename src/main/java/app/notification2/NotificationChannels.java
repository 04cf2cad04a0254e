/*
 * Creates and looks up the app's notification channels on Android O and later, where each
 * notification must name a channel. ensureChannel takes the channel id a notification already
 * carries and passes it to createChannel. createChannel returns an existing channel unchanged, or
 * builds a new one whose display name and importance depend on which known id it is. On older
 * releases these calls return null or do nothing.
 */
package app.notification2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.util.KGLog;

public class NotificationChannels {
    public static final String NORMAL_CHANNEL_ID = "ktvsdk_normal";
    public static final String PUSH_CHANNEL_ID = "ktvsdk_push";
    public static final String LOCKSCREEN_CHANNEL_ID = "lockscreen";
    public static final String LYRIC_CHANNEL_ID = "meizu_status_bar_lyric";
    public static final String PLAY_CHANNEL_ID = "ktvsdk_play";

    public static void ensureChannel(Context context, Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = notification.getChannelId();
            // A notification built without a channel id is only logged, and no channel is created
            // for it.
            if (TextUtils.isEmpty(channelId)) {
                KGLog.e("notification", "channelId was not set");
                return;
            }
            createChannel(context, channelId, false);
        }
    }

    public static NotificationChannel createChannel(Context context, String channelId, boolean isLocked) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return null;
        }
        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
        // An existing channel is returned as it is, so later changes to names, importance or the
        // locked flag never reach channels that are already registered.
        if (channel != null) {
            return channel;
        }
        int importance = NotificationManager.IMPORTANCE_LOW;
        String channelName;
        switch (channelId) {
            case NORMAL_CHANNEL_ID:
                importance = NotificationManager.IMPORTANCE_LOW;
                channelName = "K歌sdk消息提示";
                break;
            case PUSH_CHANNEL_ID:
                importance = NotificationManager.IMPORTANCE_LOW;
                channelName = "K歌sdk推送消息";
                break;
            case LOCKSCREEN_CHANNEL_ID:
                // The lock screen channel gets low importance on devices whose brand contains
                // huawei or honor, and high importance everywhere else.
                if (Build.BRAND.toLowerCase().contains("huawei") || Build.BRAND.toLowerCase().contains("honor")) {
                    importance = NotificationManager.IMPORTANCE_LOW;
                } else {
                    importance = NotificationManager.IMPORTANCE_HIGH;
                }
                channelName = "K歌sdk锁屏歌词";
                break;
            case LYRIC_CHANNEL_ID:
                importance = NotificationManager.IMPORTANCE_LOW;
                channelName = "K歌sdk状态栏歌词";

                break;
            case PLAY_CHANNEL_ID:
                importance = NotificationManager.IMPORTANCE_LOW;
                channelName = "K歌sdk播放控制条";
                break;
            default:
                // Unknown ids get the same name as the normal channel and keep the low importance
                // set above.
                channelName = "K歌sdk消息提示";
        }

        channel = new NotificationChannel(channelId, channelName, importance);
        // Locked channels are created silent, with vibration off and no sound.
        if (isLocked) {
            channel.enableVibration(false);
            channel.setSound(null, null);
        }
        notificationManager.createNotificationChannel(channel);
        return channel;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel getChannel(String channelId) {
        // Uses the context from ContextProvider rather than one from the caller, and returns null
        // when no channel has this id.
        return ((NotificationManager) ContextProvider.get().getContext().getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(channelId);
    }
}
