package app.player.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs player work off the main thread and hands each result back on the main thread.
 * {@link #execute} uses a small shared pool, {@link #executeSerial} one thread in submission
 * order, and {@link #executeNow} starts the task at once on its own thread.
 */
public final class TaskRunner {

    private static final String TAG = "TaskRunner";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final ExecutorService POOL;

    static {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 3, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> new Thread(runnable, "task-runner"));
        pool.allowCoreThreadTimeOut(true);
        POOL = pool;
    }

    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "task-runner-serial"));

    private static final ExecutorService NOW = Executors.newCachedThreadPool(runnable -> new Thread(runnable, "task-runner-now"));

    private TaskRunner() {
    }

    public static <T> void execute(AsyncTask2<T> task) {
        POOL.execute(task::run);
    }

    public static <T> void executeSerial(AsyncTask2<T> task) {
        SERIAL.execute(task::run);
    }

    public static <T> void executeNow(AsyncTask2<T> task) {
        NOW.execute(task::run);
    }

    /**
     * The current thread for logs, for example "main(2)".
     */
    public static String threadInfo() {
        Thread thread = Thread.currentThread();
        return thread.getName() + "(" + thread.getId() + ")";
    }

    /**
     * A task: the work runs in {@link #doInBackground()} (which by default runs
     * {@link #runTask()}, which by default runs {@link #call()}); its result reaches
     * {@link #onResult} on the main thread (which by default passes it to {@link #onSuccess}, and
     * that to {@link #onTaskResult}). A task that throws gets {@link #onError} on the main thread
     * instead.
     */
    public abstract static class AsyncTask2<T> {

        public T doInBackground() throws Throwable {
            return runTask();
        }

        public T runTask() throws Throwable {
            return call();
        }

        public T call() throws Throwable {
            return null;
        }

        public void onResult(T result) {
            onSuccess(result);
        }

        public void onSuccess(T result) {
            onTaskResult(result);
        }

        public void onTaskResult(T result) {
        }

        public void onError(Throwable throwable) {
            Log.e(TAG, "task failed", throwable);
        }

        final void run() {
            T result;
            try {
                result = doInBackground();
            } catch (Throwable throwable) {
                MAIN.post(() -> onError(throwable));
                return;
            }
            MAIN.post(() -> onResult(result));
        }
    }

    /**
     * A task whose work returns nothing by default, for callers that only override
     * {@link #doInBackground()}.
     */
    public static class ResultTask<T> extends AsyncTask2<T> {
    }
}
