package app.player.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs player tasks off the main thread and hands their result back on the main thread.
 * execute() uses a pool, executeSerial() one thread in order, executeNow() runs the work on the
 * calling thread (the result still goes to the main thread).
 */
public final class TaskRunner {

    private static final String TAG = "TaskRunner";

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "player-task");
        t.setDaemon(true);
        return t;
    });
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "player-task-serial");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }

    public static <T> void execute(AsyncTask2<T> task) {
        POOL.execute(task::run);
    }

    public static <T> void executeSerial(AsyncTask2<T> task) {
        SERIAL.execute(task::run);
    }

    public static <T> void executeNow(AsyncTask2<T> task) {
        task.run();
    }

    /**
     * Name and id of the calling thread, for logs.
     */
    public static String threadInfo() {
        Thread t = Thread.currentThread();
        return t.getName() + "(" + t.getId() + ")";
    }

    /**
     * A task: the work is doInBackground() (by default call(), by default runTask()), the result
     * goes to onSuccess() (by default onResult(), by default onTaskResult()) on the main thread,
     * a failure to onFail().
     */
    public abstract static class AsyncTask2<T> {

        public T doInBackground() throws Throwable {
            return call();
        }

        public T call() throws Throwable {
            return runTask();
        }

        public T runTask() throws Throwable {
            return null;
        }

        public void onSuccess(T result) {
            onResult(result);
        }

        public void onResult(T result) {
            onTaskResult(result);
        }

        public void onTaskResult(T result) {
        }

        public void onFail(Throwable throwable) {
            Log.e(TAG, "task failed", throwable);
        }

        final void run() {
            try {
                final T result = doInBackground();
                MAIN.post(() -> onSuccess(result));
            } catch (final Throwable throwable) {
                MAIN.post(() -> onFail(throwable));
            }
        }
    }

    /**
     * A task whose result is what matters; same as AsyncTask2.
     */
    public abstract static class ResultTask<T> extends AsyncTask2<T> {
    }
}
