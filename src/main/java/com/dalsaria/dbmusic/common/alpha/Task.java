package com.dalsaria.dbmusic.common.alpha;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 启动任务：在它依赖的任务都完成后执行 {@link #run()}，在线程池或主线程上
 */
public abstract class Task {
    static final String TAG = "Alpha";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public final String name;
    public final boolean executeOnUiThread;
    public int executePriority;

    final List<Task> successors = new ArrayList<>();
    final List<Runnable> finishListeners = new ArrayList<>();
    private int pendingPredecessors;

    /**
     * 在线程池中执行的任务
     */
    public Task(String name) {
        this(name, false);
    }

    /**
     * @param executeOnUiThread 为 true 时在主线程执行
     */
    public Task(String name, boolean executeOnUiThread) {
        this.name = name;
        this.executeOnUiThread = executeOnUiThread;
    }

    /**
     * 任务的工作
     */
    public abstract void run();

    /**
     * 线程池中执行时的线程优先级（{@link Thread#setPriority(int)} 取 1-10，超出时按边界处理）
     */
    public void setExecutePriority(int executePriority) {
        this.executePriority = executePriority;
    }

    public String getName() {
        return name;
    }

    /**
     * 在 task 完成之后才执行本任务
     */
    synchronized void addPredecessor(Task task) {
        pendingPredecessors++;
        task.addSuccessor(this);
    }

    synchronized void addSuccessor(Task task) {
        successors.add(task);
    }

    synchronized void addFinishListener(Runnable listener) {
        finishListeners.add(listener);
    }

    /**
     * 一个依赖完成；全部完成时开始执行
     */
    void onPredecessorFinished() {
        boolean ready;
        synchronized (this) {
            ready = --pendingPredecessors == 0;
        }
        if (ready) {
            start();
        }
    }

    /**
     * 按配置的线程执行，完成后通知后继任务
     */
    void start() {
        Runnable body = () -> {
            long begin = System.currentTimeMillis();
            run();
            if (AlphaConfig.isLoggable()) {
                Log.d(TAG, "task " + name + " finished in " + (System.currentTimeMillis() - begin) + "ms on "
                        + Thread.currentThread().getName());
            }
            onFinished();
        };
        if (executeOnUiThread) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                body.run();
            } else {
                MAIN_HANDLER.post(body);
            }
        } else {
            EXECUTOR.execute(() -> {
                if (executePriority > 0) {
                    Thread.currentThread().setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, executePriority)));
                }
                body.run();
            });
        }
    }

    private void onFinished() {
        List<Task> next;
        List<Runnable> listeners;
        synchronized (this) {
            next = new ArrayList<>(successors);
            listeners = new ArrayList<>(finishListeners);
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
        for (Task task : next) {
            task.onPredecessorFinished();
        }
    }
}
