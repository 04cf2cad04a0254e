package app.base.util;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import app.common.AppContextHolder;

/**
 * 用 Application Context 启动 / 停止 Service
 */
public final class ServiceBinder {

    private ServiceBinder() {
    }

    public static void startService(Intent intent) {
        try {
            AppContextHolder.getContext().startService(intent);
        } catch (RuntimeException e) {
            // 后台不允许启动时忽略
        }
    }

    public static void startService(Class<? extends Service> cls) {
        startService(new Intent(AppContextHolder.getContext(), cls));
    }

    public static boolean stopService(Intent intent) {
        return AppContextHolder.getContext().stopService(intent);
    }

    public static boolean stopService(Class<? extends Service> cls) {
        return stopService(new Intent(AppContextHolder.getContext(), cls));
    }

    @SuppressWarnings("deprecation")
    public static boolean isRunning(Class<? extends Service> cls) {
        ActivityManager am = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
