package app.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 主线程 / 后台线程工具。Task 在后台跑 doInBackground，结果与错误回到主线程。
 */
public final class ThreadHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService DEFAULT = createExecutor(Math.max(2, Runtime.getRuntime().availableProcessors()));
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private ThreadHelper() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postToMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        MAIN.postDelayed(runnable, delayMs);
    }

    public static void runDelayed(Runnable runnable, long delayMs) {
        MAIN.postDelayed(runnable, delayMs);
    }

    /**
     * 固定大小、空闲线程会回收的线程池
     */
    public static ExecutorService createExecutor(int threads) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Executor getDefaultExecutor() {
        return DEFAULT;
    }

    public static Executor getBackgroundExecutor() {
        return BACKGROUND;
    }

    public static void execute(Runnable runnable) {
        DEFAULT.execute(runnable);
    }

    public static <T> void execute(final Task<T> task) {
        task.future = DEFAULT.submit(() -> {
            try {
                final T result = task.doInBackground();
                runOnMainThread(() -> {
                    if (!task.cancelled) {
                        task.onSuccess(result);
                    }
                });
            } catch (final Throwable e) {
                runOnMainThread(() -> {
                    if (!task.cancelled) {
                        task.onFail(e);
                    }
                });
            }
        });
    }

    public static void cancel(Task<?> task) {
        if (task == null || task.cancelled) {
            return;
        }
        task.cancelled = true;
        if (task.future != null) {
            task.future.cancel(true);
        }
        runOnMainThread(task::onCancel);
    }

    /**
     * 后台工作写在 doInBackground（或 run / call）里；onSuccess 默认转给 onResult，onFail 默认转给 onError
     */
    public abstract static class Task<T> {
        volatile boolean cancelled;
        volatile Future<?> future;

        public T doInBackground() throws Throwable {
            return run();
        }

        public T run() throws Throwable {
            return call();
        }

        public T call() throws Throwable {
            return null;
        }

        public void onSuccess(T result) {
            onResult(result);
        }

        public void onResult(T result) {
        }

        public void onFail(Throwable e) {
            onError(e);
        }

        public void onError(Throwable e) {
        }

        public void onCancel() {
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void cancel() {
            ThreadHelper.cancel(this);
        }
    }
}
