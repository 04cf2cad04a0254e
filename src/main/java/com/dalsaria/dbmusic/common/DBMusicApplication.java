/*
 * Abstract application base that a subclass completes by answering isDebug and isLogEnabled.
 * Startup runs in two steps: attachBaseContext installs multidex and sets the debug flag, then
 * onCreate sets the RxJava purge period and runs the shared initializer and config setup. It also
 * reacts to foreground and background callbacks from AppContextHolder.Listener, drops image caches
 * under memory pressure, and swallows exceptions from activity launches.
 */
package com.dalsaria.dbmusic.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.boost_multidex.BoostMultiDex;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.common.widget.MMusicPlayView;
import com.dalsaria.floatwindow.FloatingView;

import app.image.util.ImageUtil;
import app.helper.AppInitializer;
import app.core.AppManager;
import app.main.module.debug.DebugHelper;
import app.common.AppContextHolder;
import app.util.ConfigManager;

public abstract class DBMusicApplication extends Application implements AppContextHolder.Listener {

    /**
     * Clears the memory, disk and animated image caches. An Exception from any call ends the block
     * early and is ignored, so a failing cache call does not escape the memory callbacks.
     */
    private void releaseCaches() {
        try {
            ImageUtil.clearAllCaches();
            ImageUtil.clearDiskCache();
            ImageUtil.trimAnimatedCache();
        } catch (Exception e) {
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Multidex is installed right after the base context is attached and before onCreate, so
        // classes from secondary dex files can load during startup.
        BoostMultiDex.install(base);
        // isDebug is the subclass's answer and is called before onCreate, so it must not depend on
        // state that onCreate sets up.
        DebugHelper.setDebugMode(isDebug());
    }

    @Override
    public void onBackground(Activity activity) {
        XLog.d("---------->onBackground");
        AppManager.getInstance().checkVipAndStop();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // RxJava2 调度器线程池的清理周期（秒）
        System.setProperty("rx2.purge-period-seconds", "3600");
        AppInitializer.runInitProject(this, isLogEnabled(), isDebug());
        ConfigManager.init(this);
    }

    @Override
    public void onForeground(Activity activity) {
        XLog.d("---------->onForeground");
        if (FloatingView.get().getView() instanceof MMusicPlayView) {
            ((MMusicPlayView) FloatingView.get().getView()).switchSong();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        releaseCaches();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_COMPLETE releases caches; lower levels get only the framework's default
        // handling.
        if (level == TRIM_MEMORY_COMPLETE) {
            Log.e("onTrimMemory", "onTrimMemory ==== level：" + level);
            releaseCaches();
        }
    }

    public abstract boolean isDebug();

    public abstract boolean isLogEnabled();

    @Override
    public void startActivity(Intent intent) {
        try {
            // A launch failure such as ActivityNotFoundException is printed and swallowed, so the
            // caller sees no exception.
            super.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        try {
            super.startActivity(intent, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
