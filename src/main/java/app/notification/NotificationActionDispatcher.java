/*
 * Routes notification button commands to a PendingIntent factory chosen by the current audio focus
 * state. Factories are registered by type into a static map, so all instances share them, and a
 * later registration for the same type replaces the earlier one. createPendingIntent reads the
 * focus state, maps it to a type and passes the command string to that type's factory, or returns
 * null if none is registered.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;

import app.audio.engine.focus.AudioFocusManager;

import java.util.HashMap;

public class NotificationActionDispatcher {
    public static final String ACTION_TOGGLE_PAUSE = "kgtvsdk.command.togglepause.from.noti";
    public static final String ACTION_PREVIOUS = "kgtvsdk.command.previous.from.noti";
    public static final String ACTION_NEXT = "kgtvsdk.command.next.from.noti";
    public static final String ACTION_EXIT = "kgtvsdk.command.exit_kugou_by_statusbar";
    public static final String ACTION_CREATE_BACK_INTENT = "kgtvsdk.command.create_backintent";
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PLAY = 1;
    public static final int TYPE_PUSH = 2;
    public static NotificationActionDispatcher instance;
    public static HashMap<Integer, NotificationIntentFactory> handlers = new HashMap<>();

    public static NotificationActionDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationActionDispatcher();
        }
        return instance;
    }

    public void registerHandler(int type, NotificationIntentFactory handler) {
        handlers.put(type, handler);
    }

    public PendingIntent createPendingIntent(String action) {
        int type;
        int focusState = AudioFocusManager.getFocusState();
        // 按当前状态选择已注册的处理类
        switch (focusState) {
            case -1:
            case 0:
                type = TYPE_NORMAL;
                break;
            case 1:
                type = TYPE_PLAY;
                break;
            case 2:
                type = TYPE_PUSH;
                break;
            default:
                type = -1;
                break;
        }
        return handlers.get(type) == null ? null : handlers.get(type).createPendingIntent(action);
    }
}
