package com.dalsaria.dbmusic.common.alpha;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动任务的入口：{@link #addProject(Project)} 后 {@link #start()}，{@link #waitUntilFinish()} 等待全部完成
 */
public class AlphaManager {
    private static volatile AlphaManager instance;

    private final List<Project> projects = new ArrayList<>();
    private final List<Project> started = new ArrayList<>();

    private AlphaManager() {
    }

    /**
     * @param context 未使用，所有进程共用一个实例
     */
    public static AlphaManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AlphaManager.class) {
                if (instance == null) {
                    instance = new AlphaManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addProject(Project project) {
        projects.add(project);
    }

    /**
     * 启动已加入且尚未启动的工程
     */
    public void start() {
        List<Project> toStart;
        synchronized (this) {
            toStart = new ArrayList<>(projects);
            projects.clear();
            started.addAll(toStart);
        }
        for (Project project : toStart) {
            project.run();
        }
    }

    /**
     * 阻塞到已启动的工程全部完成；不能在主线程调用（主线程任务会因此无法执行）
     */
    public void waitUntilFinish() {
        List<Project> toWait;
        synchronized (this) {
            toWait = new ArrayList<>(started);
        }
        try {
            for (Project project : toWait) {
                project.await();
            }
        } catch (InterruptedException e) {
            Log.w(Task.TAG, "waitUntilFinish interrupted", e);
            Thread.currentThread().interrupt();
        }
    }
}
