package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.activity.ActivityTracker;
import app.common.AppContextHolder;

/**
 * 应用级配置与状态：init 时登记 Application（AppContextHolder、ActivityTracker），按已启动的 Activity 数
 * 判断前台 / 后台并通知登记的回调；本应用与已装应用的包信息；播放相关的开关。
 */
public final class ConfigManager {

    private static final List<AppContextHolder.Listener> sCallbacks = new CopyOnWriteArrayList<>();
    private static int sStartedCount;
    private static boolean sInitialized;

    private static volatile boolean sAutoNextEnabled = true;
    private static volatile boolean sPlayCheckEnabled = true;

    private ConfigManager() {
    }

    public static synchronized void init(Application application) {
        if (sInitialized || application == null) {
            return;
        }
        sInitialized = true;
        AppContextHolder.init(application);
        ActivityTracker.register(application);
        if (application instanceof AppContextHolder.Listener) {
            sCallbacks.add((AppContextHolder.Listener) application);
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (sStartedCount++ == 0) {
                    for (AppContextHolder.Listener callback : sCallbacks) {
                        callback.onForeground(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (sStartedCount > 0 && --sStartedCount == 0) {
                    for (AppContextHolder.Listener callback : sCallbacks) {
                        callback.onBackground(activity);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void register(AppContextHolder.Listener callback) {
        if (callback != null && !sCallbacks.contains(callback)) {
            sCallbacks.add(callback);
        }
    }

    public static void unregister(AppContextHolder.Listener callback) {
        sCallbacks.remove(callback);
    }

    public static void registerAppStateCallback(AppContextHolder.Listener callback) {
        register(callback);
    }

    public static void unregisterAppStateCallback(AppContextHolder.Listener callback) {
        unregister(callback);
    }

    public static boolean isForeground() {
        return sStartedCount > 0;
    }

    public static boolean isAppForeground() {
        return isForeground();
    }

    public static boolean isAppInForeground() {
        return isForeground();
    }

    /**
     * 本应用的包信息；取不到时为 null
     */
    public static ConfigSettings getSettings() {
        Context context = AppContextHolder.getContext();
        try {
            PackageManager pm = context.getPackageManager();
            return new ConfigSettings(pm, pm.getPackageInfo(context.getPackageName(), 0));
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode() {
        ConfigSettings settings = getSettings();
        return settings == null ? 0 : settings.getVersionCode();
    }

    public static String getVersionName() {
        ConfigSettings settings = getSettings();
        return settings == null ? "" : settings.getVersionName();
    }

    public static List<ConfigSettings> getInstalledPackages() {
        List<ConfigSettings> list = new ArrayList<>();
        PackageManager pm = AppContextHolder.getContext().getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            list.add(new ConfigSettings(pm, info));
        }
        return list;
    }

    /**
     * 启动某个包的入口 Activity；没有入口时返回 false
     */
    public static boolean openPackage(String packageName) {
        Context context = AppContextHolder.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * 交给系统安装器安装 apk 文件
     */
    public static void installApk(String path) {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getSmsChannelName() {
        return "短信";
    }

    public static boolean isAutoNextEnabled() {
        return sAutoNextEnabled;
    }

    public static void setAutoNextEnabled(boolean enabled) {
        sAutoNextEnabled = enabled;
    }

    public static boolean isAutoPlayEnabled() {
        return true;
    }

    /**
     * 播放前的权限检查，默认开
     */
    public static boolean isPlayCheckEnabled() {
        return sPlayCheckEnabled;
    }

    public static boolean isToastEnabled() {
        return true;
    }

    public static boolean shouldAutoResume() {
        return true;
    }

    public static boolean isInitPaused() {
        return false;
    }

    /**
     * 一个已装应用的包信息
     */
    public static class ConfigSettings {
        private final PackageManager pm;
        private final PackageInfo info;

        public ConfigSettings(PackageManager pm, PackageInfo info) {
            this.pm = pm;
            this.info = info;
        }

        public String getPackageName() {
            return info.packageName;
        }

        public String getAppName() {
            return info.applicationInfo == null ? info.packageName : String.valueOf(info.applicationInfo.loadLabel(pm));
        }

        @SuppressWarnings("deprecation")
        public int getVersionCode() {
            return Build.VERSION.SDK_INT >= 28 ? (int) info.getLongVersionCode() : info.versionCode;
        }

        public String getVersionName() {
            return info.versionName;
        }

        public boolean isSystemApp() {
            return info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        }
    }
}
