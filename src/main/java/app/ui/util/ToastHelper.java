/*
 * Shows short toasts from any thread. When the channel check passes or the model flag is set, and
 * the API level is exactly 23, the toast is built directly and its internal handler is swapped by
 * reflection for a ToastHandler that swallows BadTokenException. Every other case delegates to
 * ToastUtils.show. detectDevice sets the model flag and must run before showToast for that flag to
 * count.
 */
package app.ui.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalsaria.utils.ToastUtils;

import java.lang.reflect.Field;

import app.core.DeviceInfo2;
import app.channel.ChannelManager;
import app.base.util.ThreadHelper;
import app.common.AppContextHolder;
import app.base.util.BackgroundExecutor;

public class ToastHelper {

    /**
     * False until detectDevice runs.
     */
    public static boolean isSpecialModel = false;

    public static void detectDevice() {
        String model = DeviceInfo2.getInstance().getEncodedDeviceInfo();
        // Exact, case-sensitive match of the encoded device info against a single model string.
        isSpecialModel = TextUtils.equals(model,"X4-55");
    }

    public static void showToast(String text) {
        if (ChannelManager.isLetv() || isSpecialModel) {
            // Only API level 23 exactly takes the wrapped path; other levels use ToastUtils even
            // on matching devices.
            if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                Context c = AppContextHolder.getContext();
                Toast toast = Toast.makeText(c, text, Toast.LENGTH_SHORT);
                fixToastHandler(toast);
                toast.show();
            } else {
                ToastUtils.show(text);
            }
        } else {
            ToastUtils.show(text);
        }
    }

    /**
     * Calls showToast directly on the main thread; from any other thread it posts the call there,
     * so the toast appears later.
     */
    public static void showToastOnMainThread(String text) {
        if (BackgroundExecutor.isMainThread()) {
            showToast(text);
        } else {
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showToast(text);
                }
            });
        }
    }

    // Wraps the toast's internal handler so a BadTokenException does not crash the app.
    public static void fixToastHandler(Toast toast) {
        // Reads Toast's private mTN field and then that object's mHandler, and replaces the
        // handler with a ToastHandler wrapping the original. Any reflection failure is printed,
        // and the toast keeps its original handler.
        try {
            Field mTN = Toast.class.getDeclaredField("mTN");
            mTN.setAccessible(true);
            Object obj = mTN.get(toast);
            Field mHandler = obj.getClass().getDeclaredField("mHandler");
            mHandler.setAccessible(true);
            Handler handler = (Handler) mHandler.get(obj);
            mHandler.set(obj, new ToastHandler(handler));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes each message it receives to the original handler's handleMessage, so the toast
     * behaves as before except that a BadTokenException is caught.
     */
    public static class ToastHandler extends Handler {
        public Handler wrappedHandler;

        public ToastHandler(Handler handler) {
            wrappedHandler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                wrappedHandler.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                // The toast's window token is no longer valid; the message is dropped.
            }
        }
    }
}
