package com.dalsaria.dbmusic.common.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.dalsaria.dblog.XLog;

import app.constants.EventDispatcher;
import app.core.AppCore;
import app.route.MusicRoutes;
import app.router.Router;

/**
 * Idle trigger of the screensaver: when no key is pressed (and the screen is not touched) for the
 * screensaver start time of the settings (seconds, 0 = off), music://screensaver is opened over the
 * activity on top. Every key or touch on an {@link EventDispatcher} activity starts the count again.
 */
public final class ScreensaverHelper {

    /**
     * Activities that play full screen themselves: the idle timer opens no screensaver over them.
     */
    public interface ScreensaverIntercept {
        boolean isIntercept();
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static final Runnable START_SCREENSAVER = ScreensaverHelper::startScreensaver;

    /**
     * Any key or touch restarts the count; the event itself goes on to the activity.
     */
    private static final EventDispatcher.ActivityEventHandler IDLE_LISTENER = (activity, keyCode) -> {
        resetTimer();
        return false;
    };

    private static boolean hooked;

    private ScreensaverHelper() {
    }

    /**
     * Starts the count from zero with the start time now in the settings.
     */
    public static void resetTimer() {
        hookActivities();
        HANDLER.removeCallbacks(START_SCREENSAVER);
        int seconds = AppCore.getInstance().getPlaylistStore().getSleepTimer();
        if (seconds > 0) {
            HANDLER.postDelayed(START_SCREENSAVER, seconds * 1000L);
        }
    }

    /**
     * Stops the count; the next key press starts it again.
     */
    public static void stopScreensaver() {
        HANDLER.removeCallbacks(START_SCREENSAVER);
    }

    /**
     * Holds the count while a song starts playing; the next key press starts it again.
     */
    public static void pauseScreensaver() {
        HANDLER.removeCallbacks(START_SCREENSAVER);
    }

    /**
     * Drops a pending start (a dialog that must stay in front is showing).
     */
    public static void clearState() {
        HANDLER.removeCallbacks(START_SCREENSAVER);
    }

    private static void startScreensaver() {
        Activity top = ActivityUtils.getTopActivity();
        if (top == null || top.isFinishing()
                || (top instanceof ScreensaverIntercept && ((ScreensaverIntercept) top).isIntercept())) {
            return;
        }
        XLog.i("ScreensaverHelper idle, open " + MusicRoutes.MainRoutes.SCREENSAVER);
        Router.from(top).route(MusicRoutes.MainRoutes.SCREENSAVER).start();
    }

    /**
     * Puts the idle listener on every activity that takes one, once per process.
     */
    private static void hookActivities() {
        if (hooked) {
            return;
        }
        hooked = true;
        Application app = Utils.getApp();
        Activity top = ActivityUtils.getTopActivity();
        if (top instanceof EventDispatcher) {
            ((EventDispatcher) top).getDispatchEventInstance().onEvent(IDLE_LISTENER);
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (activity instanceof EventDispatcher) {
                    ((EventDispatcher) activity).getDispatchEventInstance().onEvent(IDLE_LISTENER);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }
}
