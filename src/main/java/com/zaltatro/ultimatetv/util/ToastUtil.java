/*
 * Shows Android toast messages from any thread by posting the work to a handler on the main
 * looper, where a single Toast is created once and then reused. The static showL and showS methods
 * pass long or short durations to the lazily created singleton. Later messages update the text and
 * duration of that same Toast. Text messages that are null or empty are dropped before posting,
 * while resource-id messages are always posted.
 */
package com.zaltatro.ultimatetv.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.ContextProvider;

@Keep
public class ToastUtil {

    /**
     * Created by double-checked locking in getInstance; volatile lets other threads see the fully
     * built instance once it is published.
     */
    public static volatile ToastUtil sToastUtil;

    /**
     * Read and written only inside runnables posted to the main-looper handler, so it needs no
     * locking.
     */
    public Toast mToast = null;

    public Handler handler = new Handler(Looper.getMainLooper());

    public static ToastUtil getInstance() {
        if (sToastUtil == null) {
            synchronized (ToastUtil.class) {
                if (sToastUtil == null) {
                    sToastUtil = new ToastUtil();
                }
            }
        }
        return sToastUtil;
    }

    public static void showL(String msg) {
        getInstance().showToast(msg, Toast.LENGTH_LONG);
    }

    public static void showS(String msg) {
        getInstance().showToast(msg, Toast.LENGTH_SHORT);
    }

    public void showToast(final String msg, final int duration) {
        // Null and empty strings return here without posting anything.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        handler.post(
                () -> displayText(msg, duration)
        );
    }

    public static void showL(final int resId) {
        getInstance().showToast(resId, Toast.LENGTH_LONG);
    }

    public static void showS(final int resId) {
        getInstance().showToast(resId, Toast.LENGTH_SHORT);
    }

    public void showToast(final int resId, final int duration) {
        handler.post(
                () -> displayResId(resId, duration)
        );
    }

    private void displayResId(int resId, int duration) {
        // The first display builds the Toast with the context from ContextProvider; each later
        // call changes its text and duration and shows that same object again.
        if (mToast == null) {
            mToast = Toast.makeText(ContextProvider.get().getContext(), resId, duration);
        } else {
            mToast.setText(resId);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    private void displayText(String msg, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(ContextProvider.get().getContext(), msg, duration);
        } else {
            mToast.setText(msg);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

}
