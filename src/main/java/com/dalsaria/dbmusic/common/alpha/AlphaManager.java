package com.dalsaria.dbmusic.common.alpha;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

/**
 * 类描述：启动工程的管理者。addProject 登记工程，start 开始执行，
 * waitUntilFinish 让调用线程等到工程的全部任务完成。
 */
public final class AlphaManager {

    private static final String TAG = "AlphaManager";
    private static volatile AlphaManager sInstance;

    private final Context mContext;
    private volatile Project mProject;
    private Project mStartedProject;

    private AlphaManager(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public static AlphaManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AlphaManager.class) {
                if (sInstance == null) {
                    sInstance = new AlphaManager(context);
                }
            }
        }
        return sInstance;
    }

    public void addProject(Task project) {
        if (project == null) {
            throw new IllegalArgumentException("project is null");
        }
        mProject = project instanceof Project ? (Project) project
                : new Project.Builder().add(project).create();
    }

    public synchronized void start() {
        if (mProject == null) {
            throw new RuntimeException("No startup project is added.");
        }
        if (mStartedProject == mProject) {
            return;
        }
        mStartedProject = mProject;
        mProject.start();
    }

    public boolean isStartupFinished() {
        Project project = mProject;
        return project == null || project.isProjectFinished();
    }

    /**
     * 阻塞到启动工程结束；没有登记工程时（例如非主进程）立即返回
     */
    public void waitUntilFinish() {
        Project project = mProject;
        if (project == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper() && AlphaConfig.isLoggable()) {
            Log.w(TAG, "waitUntilFinish is called on the main thread");
        }
        project.waitUntilFinish();
    }
}
