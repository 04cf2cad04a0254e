package com.dalsaria.recovery.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import app.crash.CrashLogger;

/**
 * Crash recovery: installed as the default uncaught exception handler by install(Context). On a
 * crash it reports to the CrashLogger and, when recovery is enabled (and the app was in the
 * foreground, unless recovery in the background is allowed), starts the main page in a new task
 * and ends the crashed process. Builder calls, in the order AppInitializer makes them:
 * getInstance(), debug, recoverInBackground, recoverStack (recover the activity stack), callback,
 * mainPage, recoverEnabled, silent (with the silent mode), install.
 */
public class Recovery {

    public static final String TAG = "Recovery";

    public enum SilentMode {
        RESTART,
        RECOVER_ACTIVITY_STACK,
        RECOVER_TOP_ACTIVITY
    }

    public static volatile Recovery instance;

    public boolean debug;
    public boolean recoverInBackground;
    public boolean recoverStack;
    public boolean recoverEnabled;
    public boolean silent;
    public SilentMode silentMode = SilentMode.RESTART;
    public Class<? extends Activity> mainPage;
    public CrashLogger callback;
    public Context context;
    public int startedActivities;
    public boolean installed;
    public Thread.UncaughtExceptionHandler previousHandler;

    public static Recovery getInstance() {
        if (instance == null) {
            synchronized (Recovery.class) {
                if (instance == null) {
                    instance = new Recovery();
                }
            }
        }
        return instance;
    }

    public Recovery debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Recovery recoverInBackground(boolean recoverInBackground) {
        this.recoverInBackground = recoverInBackground;
        return this;
    }

    public Recovery recoverStack(boolean recoverStack) {
        this.recoverStack = recoverStack;
        return this;
    }

    public Recovery callback(CrashLogger callback) {
        this.callback = callback;
        return this;
    }

    public Recovery mainPage(Class<? extends Activity> mainPage) {
        this.mainPage = mainPage;
        return this;
    }

    public Recovery recoverEnabled(boolean recoverEnabled) {
        this.recoverEnabled = recoverEnabled;
        return this;
    }

    public Recovery silent(boolean silent, SilentMode mode) {
        this.silent = silent;
        this.silentMode = mode == null ? SilentMode.RESTART : mode;
        return this;
    }

    public void install(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (this) {
            if (installed) {
                return;
            }
            installed = true;
        }
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(new ForegroundCounter());
        }
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this::onCrash);
    }

    public void onCrash(Thread thread, Throwable throwable) {
        if (callback != null) {
            callback.onMessage("crash in thread " + thread.getName());
            callback.onError(throwable);
        } else if (debug) {
            Log.e(TAG, "crash in thread " + thread.getName(), throwable);
        }
        boolean foreground = startedActivities > 0;
        if (!recoverEnabled || mainPage == null || context == null || (!foreground && !recoverInBackground)) {
            if (callback != null) {
                callback.onWarn("no recovery: enabled=" + recoverEnabled + " foreground=" + foreground);
            }
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
            return;
        }
        try {
            Intent intent = new Intent(context, mainPage);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("recovery_silent", silent);
            context.startActivity(intent);
        } catch (Throwable t) {
            if (callback != null) {
                callback.onError(t);
            }
        }
        Process.killProcess(Process.myPid());
        System.exit(10);
    }

    /**
     * Counts started activities, so a crash knows whether the app was in the foreground.
     */
    public class ForegroundCounter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
