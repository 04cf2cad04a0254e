package app.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.common.AppContextHolder;

/**
 * 应用内 Activity 栈：按创建顺序保存未销毁的 Activity，最近创建或回到前台的在栈顶。
 * 由 {@link app.util.ConfigManager#init} 登记的生命周期回调维护。
 */
public final class ActivityTracker {

    private static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    private ActivityTracker() {
    }

    public static void onCreated(Activity activity) {
        synchronized (ACTIVITIES) {
            ACTIVITIES.remove(activity);
            ACTIVITIES.addLast(activity);
        }
    }

    public static void onResumed(Activity activity) {
        onCreated(activity);
    }

    public static void onDestroyed(Activity activity) {
        synchronized (ACTIVITIES) {
            ACTIVITIES.remove(activity);
        }
    }

    public static List<Activity> getActivities() {
        synchronized (ACTIVITIES) {
            return new ArrayList<>(ACTIVITIES);
        }
    }

    public static List<Activity> getActivityList() {
        return getActivities();
    }

    public static List<Activity> getActivityStack() {
        return getActivities();
    }

    /**
     * 栈顶的、未结束的 Activity；没有时为 null
     */
    public static Activity getTopActivity() {
        synchronized (ACTIVITIES) {
            for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
                Activity activity = ACTIVITIES.get(i);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    return activity;
                }
            }
        }
        return null;
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    public static Activity currentActivity() {
        return getTopActivity();
    }

    public static Activity f() {
        return getTopActivity();
    }

    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        for (Activity activity : getActivities()) {
            if (activity.getClass() == clz && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isActivityExist(Class<? extends Activity> clz) {
        return isActivityExistsInStack(clz);
    }

    public static boolean isRunning(Class<? extends Activity> clz) {
        return isActivityExistsInStack(clz);
    }

    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity activity : getActivities()) {
            if (activity.getClass() == clz) {
                activity.finish();
            }
        }
    }

    /**
     * 结束栈中位于 clz 之上的 Activity；isIncludeSelf 为 true 时 clz 本身也结束。
     * 栈中没有 clz 时不结束任何 Activity 并返回 false。
     */
    public static boolean finishToActivity(Class<? extends Activity> clz, boolean isIncludeSelf) {
        List<Activity> activities = getActivities();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass() == clz) {
                if (isIncludeSelf) {
                    activity.finish();
                }
                for (int j = activities.size() - 1; j > i; j--) {
                    activities.get(j).finish();
                }
                return true;
            }
        }
        return false;
    }

    public static boolean backTo(Class<? extends Activity> clz, boolean isIncludeSelf) {
        return finishToActivity(clz, isIncludeSelf);
    }

    public static void finishAll() {
        List<Activity> activities = getActivities();
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }

    public static void release() {
        finishAll();
        synchronized (ACTIVITIES) {
            ACTIVITIES.clear();
        }
    }

    public static void startIntent(Intent intent) {
        Context context = getTopActivity();
        if (context == null) {
            context = AppContextHolder.getContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startComponent(String packageName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        startIntent(intent);
    }
}
