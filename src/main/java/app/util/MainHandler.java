/*
 * Holds one shared Handler bound to the main looper and lets code run a Runnable on the main
 * thread from any thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
    public static MainHandler mainHandler = new MainHandler(Looper.getMainLooper());
    public MainHandler(Looper looper) {
        super(looper);
    }

    public static MainHandler getMainHandler() {
        return mainHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this returns; from any other thread
        // it is queued and runs later.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            runnable.run();
        } else {
            MainHandler.getMainHandler().post(runnable);
        }
    }
}
