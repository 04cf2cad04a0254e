package app.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * 全应用的 Application Context。ConfigManager.init 设置它；设置之前从 ActivityThread 取当前 Application。
 */
public final class AppContextHolder {

    private static volatile Application sApp;

    private AppContextHolder() {
    }

    public static void init(Context context) {
        if (context != null) {
            sApp = (Application) context.getApplicationContext();
        }
    }

    public static Application getApp() {
        if (sApp == null) {
            synchronized (AppContextHolder.class) {
                if (sApp == null) {
                    sApp = currentApplication();
                }
            }
        }
        return sApp;
    }

    public static Application getContext() {
        return getApp();
    }

    public static Application getAppContext() {
        return getApp();
    }

    public static Application get() {
        return getApp();
    }

    public static Application getInstance() {
        return getApp();
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 应用切到前台 / 后台（按可见的 Activity 数）的回调，在 ConfigManager 注册
     */
    public interface Listener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    public interface AppStateCallback extends Listener {
    }

    public interface AppLifecycleListener extends Listener {
    }
}
