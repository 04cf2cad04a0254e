package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.activity.ActivityTracker;
import app.common.AppContextHolder;

/**
 * 应用级的登记：保存 Application，跟踪 Activity 栈，判断应用在前台还是后台，
 * 并在前后台切换时通知登记的 {@link AppContextHolder.Listener}。
 */
public final class ConfigManager {

    private static final List<AppContextHolder.Listener> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile boolean sInitialized;
    private static int sStartedCount;
    private static volatile boolean sForeground;

    private ConfigManager() {
    }

    /**
     * 一个已安装应用的信息（包名、名称、版本）
     */
    public static class ConfigSettings {
        private final String packageName;
        private final String appName;
        private final String versionName;
        private final int versionCode;
        private final boolean systemApp;

        public ConfigSettings(String packageName, String appName, String versionName, int versionCode, boolean systemApp) {
            this.packageName = packageName;
            this.appName = appName;
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.systemApp = systemApp;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getAppName() {
            return appName;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public boolean isSystemApp() {
            return systemApp;
        }
    }

    /**
     * 本应用的信息；取不到时为 null
     */
    @SuppressWarnings("deprecation")
    public static ConfigSettings getSettings() {
        Application app = AppContextHolder.getContext();
        if (app == null) {
            return null;
        }
        try {
            PackageManager pm = app.getPackageManager();
            PackageInfo info = pm.getPackageInfo(app.getPackageName(), 0);
            ApplicationInfo appInfo = info.applicationInfo;
            String name = appInfo == null ? null : String.valueOf(appInfo.loadLabel(pm));
            boolean system = appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            return new ConfigSettings(info.packageName, name, info.versionName, info.versionCode, system);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode() {
        ConfigSettings settings = getSettings();
        return settings == null ? -1 : settings.getVersionCode();
    }

    public static String getVersionName() {
        ConfigSettings settings = getSettings();
        return settings == null ? "" : settings.getVersionName();
    }

    /**
     * 在 Application.onCreate 中调用一次。Application 本身实现 Listener 时也一并登记。
     */
    public static void init(Application app) {
        AppContextHolder.init(app);
        synchronized (ConfigManager.class) {
            if (sInitialized) {
                return;
            }
            sInitialized = true;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityTracker.onCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                boolean toForeground;
                synchronized (ConfigManager.class) {
                    sStartedCount++;
                    toForeground = sStartedCount == 1 && !sForeground;
                    if (toForeground) {
                        sForeground = true;
                    }
                }
                if (toForeground) {
                    for (AppContextHolder.Listener listener : LISTENERS) {
                        listener.onForeground(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityTracker.onResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                boolean toBackground;
                synchronized (ConfigManager.class) {
                    sStartedCount = Math.max(0, sStartedCount - 1);
                    toBackground = sStartedCount == 0 && sForeground && !activity.isChangingConfigurations();
                    if (toBackground) {
                        sForeground = false;
                    }
                }
                if (toBackground) {
                    for (AppContextHolder.Listener listener : LISTENERS) {
                        listener.onBackground(activity);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityTracker.onDestroyed(activity);
            }
        });
        if (app instanceof AppContextHolder.Listener) {
            register((AppContextHolder.Listener) app);
        }
    }

    public static void register(AppContextHolder.Listener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregister(AppContextHolder.Listener listener) {
        LISTENERS.remove(listener);
    }

    public static void registerAppStateCallback(AppContextHolder.AppStateCallback callback) {
        register(callback);
    }

    public static void unregisterAppStateCallback(AppContextHolder.AppStateCallback callback) {
        unregister(callback);
    }

    public static boolean isAppInForeground() {
        return sForeground;
    }

    public static boolean isForeground() {
        return sForeground;
    }

    public static boolean isAppForeground() {
        return sForeground;
    }
}
