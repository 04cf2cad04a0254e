/*
 * Holds one process-wide screen wake lock and decides, on first use, whether to skip acquiring it
 * by reading two system properties in the background. acquire2 lazily builds the lock, then runs
 * checkSharpOff, whose callback acquires only if the cached flag is not true and no release
 * happened in between. release drops the lock and bumps releaseCount so pending acquires are
 * cancelled. The lock and flag live in static fields shared by all callers.
 */
package app.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

import app.config.core.context.AppContext;
import app.player.util.TaskRunner;
import com.dalsaria.dblog.XLog;

/**
 * Manager for {@link android.os.PowerManager}'s {@link android.os.PowerManager.WakeLock} feature,
 * which prevents the device to go to sleep mode.
 */
public class WakeLockManager2 {

    /**
     * Log Tag
     */
    public static final String TAG = "ScreenSaver";

    /**
     * Set to null after a release or a failed acquire, so the next acquire2 builds a fresh lock.
     */
    public static PowerManager.WakeLock wakeLock = null;
    /**
     * Null until checkSharpOff's background task finishes; afterwards checkSharpOff answers from
     * it directly.
     */
    public static Boolean sharpOff = null;
    /**
     * Counts release calls, so an acquire still waiting for checkSharpOff is dropped when a
     * release happens before it runs.
     */
    private static volatile int releaseCount = 0;

    public static PowerManager.WakeLock getWakeLock() {
        return wakeLock;
    }

    public static Boolean getSharpOff() {
        return sharpOff;
    }

    public static void acquire2() {
        XLog.e(">>>acquire<<<");
        // An already held lock needs no new acquire or property check.
        if ((wakeLock != null) && wakeLock.isHeld()) {
            return;
        }
        if (wakeLock == null) {
            initWakeLock(AppContext.getContext());
        }
        // Example: the count is 3 here; if release runs before the callback, the count becomes 4
        // and the callback returns without acquiring.
        final int releaseSnapshot = releaseCount;
        checkSharpOff(new ResultCallback<Boolean>() {
            @Override
            public void call(Boolean obj) {
                // A release since this acquire2 call cancels it.
                if (releaseSnapshot != releaseCount)
                    return;
                // When the flag is true the lock is not taken.
                if (obj != null && obj)
                    return;
                try {
                    if ((getWakeLock() != null) && !getWakeLock().isHeld()) {
                        // Timeout of 60 * 30 * 1000 = 1,800,000 ms, that is 30 minutes, after
                        // which the system drops the lock on its own.
                        getWakeLock().acquire(60 * 30 * 1000);
                    }
                } catch (Exception e) {
                    // Clearing the field makes the next acquire2 create a new lock.
                    setWakeLock(null);
                }
            }
        });

    }

    /**
     * Releasing WakeLock
     */
    public static void release() {
        XLog.e("Releasing wake lock  release");
        // Incremented before the held check, so even a release with no lock held cancels acquires
        // still waiting on checkSharpOff.
        releaseCount++;
        try {
            if ((wakeLock != null) && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            wakeLock = null;
        }
    }

    public static PowerManager.WakeLock setWakeLock(PowerManager.WakeLock wakeLock) {
        return WakeLockManager2.wakeLock = wakeLock;
    }

    public static Boolean setSharpOff(Boolean boo) {
        return WakeLockManager2.sharpOff = boo;
    }


    @SuppressLint("InvalidWakeLockTag")
    public static void initWakeLock(Context context) {
        Log.d(TAG, "Acquiring wake lock");
        // Without a context the lock stays null and acquire2's callback skips acquiring.
        if (context == null) {
            return;
        }
        PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(
                Context.POWER_SERVICE);
        if (pm != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLockManager");
                } else {
                    wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLockManager");
                }
            } catch (IllegalArgumentException e) {
                wakeLock = null;
            }
        }
    }

    public static void checkSharpOff( final ResultCallback<Boolean> callback) {
        // With a cached flag the callback runs synchronously on the caller's thread; otherwise it
        // runs later through onResult once the background read ends.
        if (sharpOff != null) {
            callback.call(sharpOff);
            return;
        }
        TaskRunner.execute(new TaskRunner.AsyncTask2<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                XLog.e("WakeLockManager " + ">>" + "WakeLockManager" + "<<");
                String mode = getSystemProperty("sys.sharp.off.mode", "-11");
                String type = getSystemProperty("persist.sharp.standby.type", "-11");
                if (TextUtils.equals("-11", mode) && TextUtils.equals("-11", type)) {
                    setSharpOff(false);
                } else {
                    setSharpOff(true);
                }
                XLog.e("WakeLockManager " + "sharp_off_mode--->" + mode + "----sharp_standby_type---->" + type);
                // The final stored flag is true only when both properties equal "2"; for example
                // mode "2" with type "-11" stores false.
                if ("2".equals(mode) && "2".equals(type)) {
                    setSharpOff(true);
                } else {
                    setSharpOff(false);
                }
                return getSharpOff();
            }

            @Override
            public void onResult(Boolean result) {
                if (callback != null) {
                    callback.call(result);
                }
            }
        });
    }

    /**
     * Return the value of the property
     *
     * @param name     name of the property
     * @param defValue default value
     * @return the value(default = defValue)
     */
    public static String getSystemProperty(final String name, final String defValue) {
        try {
            @SuppressWarnings("rawtypes")
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            @SuppressWarnings("unchecked")
            Method getMethod = systemPropertiesClass.getMethod("get", String.class,
                    String.class);
            // The first argument is ignored for a static method; get returns defValue when the
            // property is unset.
            Object value = getMethod.invoke(systemPropertiesClass, name, defValue);
            return (String) value;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // Skip the system exception
        }
        // Reached when the class or method cannot be looked up or invoked.
        return defValue;
    }


    /**
     * One-method callback used to hand checkSharpOff's Boolean back to acquire2.
     */
    public interface ResultCallback<T> {
        void call(T obj);
    }
}
