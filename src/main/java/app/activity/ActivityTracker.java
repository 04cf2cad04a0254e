package app.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.common.AppContextHolder;

/**
 * 记录已创建、未销毁的 Activity（按创建顺序，最后一个在顶上），通过 ActivityLifecycleCallbacks，
 * 由 ConfigManager.init 注册。
 */
public final class ActivityTracker {

    private static final List<Activity> sActivities = new ArrayList<>();
    private static boolean sRegistered;

    private ActivityTracker() {
    }

    public static synchronized void register(Application application) {
        if (sRegistered || application == null) {
            return;
        }
        sRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (ActivityTracker.class) {
                    sActivities.remove(activity);
                    sActivities.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                synchronized (ActivityTracker.class) {
                    // 回到前台的 Activity 移到顶上
                    if (sActivities.remove(activity)) {
                        sActivities.add(activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ActivityTracker.class) {
                    sActivities.remove(activity);
                }
            }
        });
    }

    public static synchronized Activity getTopActivity() {
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    public static Activity currentActivity() {
        return getTopActivity();
    }

    /**
     * 副本，按创建顺序
     */
    public static synchronized List<Activity> getActivities() {
        return new ArrayList<>(sActivities);
    }

    public static List<Activity> getActivityList() {
        return getActivities();
    }

    public static List<Activity> getActivityStack() {
        return getActivities();
    }

    public static synchronized boolean isActivityExist(Class<? extends Activity> cls) {
        for (Activity activity : sActivities) {
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isActivityExistsInStack(Class<? extends Activity> cls) {
        return isActivityExist(cls);
    }

    public static boolean isRunning(Class<? extends Activity> cls) {
        return isActivityExist(cls);
    }

    public static void finishActivity(Class<? extends Activity> cls) {
        for (Activity activity : getActivities()) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public static void finishAll() {
        for (Activity activity : getActivities()) {
            activity.finish();
        }
    }

    public static void release() {
        finishAll();
    }

    /**
     * 关掉 cls 之上的所有 Activity；includeSelf 时连它一起关。栈里没有 cls 时打开它。
     */
    public static void finishToActivity(Class<? extends Activity> cls, boolean includeSelf) {
        List<Activity> activities = getActivities();
        int index = -1;
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            openActivity(cls, false);
            return;
        }
        for (int i = activities.size() - 1; i > index; i--) {
            activities.get(i).finish();
        }
        if (includeSelf) {
            activities.get(index).finish();
        }
    }

    public static void backTo(Class<? extends Activity> cls, boolean includeSelf) {
        finishToActivity(cls, includeSelf);
    }

    public static void backToActivity(Class<? extends Activity> cls, boolean includeSelf) {
        finishToActivity(cls, includeSelf);
    }

    /**
     * 打开 cls；已在栈里时带 CLEAR_TOP 回到它，finishCurrent 时关掉当前顶部的 Activity
     */
    public static void openActivity(Class<? extends Activity> cls, boolean finishCurrent) {
        Activity top = getTopActivity();
        Context context = top != null ? top : AppContextHolder.getContext();
        Intent intent = new Intent(context, cls);
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (isActivityExist(cls)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
        if (finishCurrent && top != null && top.getClass() != cls) {
            top.finish();
        }
    }

    public static boolean startComponent(String packageName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        return startIntent(intent);
    }

    /**
     * 从顶部 Activity（没有时从 Application 带 NEW_TASK）启动；找不到目标时返回 false
     */
    public static boolean startIntent(Intent intent) {
        Activity top = getTopActivity();
        Context context = top != null ? top : AppContextHolder.getContext();
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
