/*
 * Shows a short Toast from any thread. On the main thread it shows at once; otherwise the same
 * call is posted through ThreadUtils.runOnMainThread, so the Toast is always made on the main
 * thread.
 */
package com.dalsaria.update.util;

import android.content.Context;
import android.widget.Toast;

/**
 * @desc 安全的帮助类.
 */

public class ToastUtils2 {

    public static void showToast(final Context context,final String message) {

        if (ThreadUtils.isMainThread()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
