package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * 持有应用的 Application 实例。{@link app.util.ConfigManager#init} 之前被调用时，
 * 从 ActivityThread 取当前进程的 Application。
 */
public final class AppContextHolder {

    /**
     * 应用切到前台 / 后台的回调，经 {@link app.util.ConfigManager#register} 登记
     */
    public interface Listener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    public interface AppStateCallback extends Listener {
    }

    public interface AppLifecycleListener extends Listener {
    }

    @SuppressLint("StaticFieldLeak")
    private static volatile Application sApp;

    private AppContextHolder() {
    }

    public static void init(Application app) {
        if (app != null) {
            sApp = app;
        }
    }

    public static Application getContext() {
        Application app = sApp;
        if (app == null) {
            app = currentApplication();
            sApp = app;
        }
        return app;
    }

    public static Application getApp() {
        return getContext();
    }

    public static Application get() {
        return getContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Application getInstance() {
        return getContext();
    }

    @SuppressLint("PrivateApi")
    private static Application currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object app = activityThread.getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (Exception e) {
            return null;
        }
    }
}
