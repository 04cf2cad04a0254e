package com.dalsaria.update.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread helpers of the update SDK.
 */
public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
