package app.player.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler with short names for what the player posts: messages by what, delayed messages,
 * cancels and runnables. The no-argument form runs on the main thread.
 */
public class PlayerHandler extends Handler {

    public PlayerHandler() {
        super(Looper.getMainLooper());
    }

    public PlayerHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    public void send(Message msg) {
        sendMessage(msg);
    }

    public void sendDelayed(int what, long delayMillis) {
        sendEmptyMessageDelayed(what, delayMillis);
    }

    public void sendMessageLater(int what, long delayMillis) {
        sendEmptyMessageDelayed(what, delayMillis);
    }

    public void cancel(int what) {
        removeMessages(what);
    }

    public void removeMessage(int what) {
        removeMessages(what);
    }

    public void execute(Runnable runnable) {
        post(runnable);
    }

    public void executeDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }
}
