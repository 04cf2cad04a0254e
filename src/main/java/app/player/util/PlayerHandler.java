package app.player.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler with short names for the player's messages and tasks. Without a looper it runs on a
 * thread of its own, so player tasks posted to it never block the caller.
 */
public class PlayerHandler extends Handler {

    public PlayerHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    public PlayerHandler() {
        super(newThreadLooper());
    }

    private static Looper newThreadLooper() {
        HandlerThread thread = new HandlerThread("PlayerHandler");
        thread.start();
        return thread.getLooper();
    }

    public boolean send(Message message) {
        return sendMessage(message);
    }

    public boolean sendDelayed(int what, long delayMillis) {
        return sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * The same as {@link #sendDelayed(int, long)}.
     */
    public boolean sendMessageLater(int what, long delayMillis) {
        return sendDelayed(what, delayMillis);
    }

    /**
     * Removes the waiting messages with this what.
     */
    public void cancel(int what) {
        removeMessages(what);
    }

    /**
     * The same as {@link #cancel(int)}.
     */
    public void removeMessage(int what) {
        cancel(what);
    }

    public boolean execute(Runnable task) {
        return post(task);
    }

    public boolean executeDelayed(Runnable task, long delayMillis) {
        return postDelayed(task, delayMillis);
    }
}
