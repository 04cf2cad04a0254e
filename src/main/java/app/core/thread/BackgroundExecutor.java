package app.core.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread helpers for the players: whether the caller is on the main thread, and running a
 * task there.
 */
public final class BackgroundExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BackgroundExecutor() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
