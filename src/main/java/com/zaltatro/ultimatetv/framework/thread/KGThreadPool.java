package com.zaltatro.ultimatetv.framework.thread;

import androidx.annotation.Keep;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's background threads. {@link #execute} queues a task behind the others on a few
 * worker threads; {@link #executeImmediately} starts it at once on an idle or new thread, for
 * player calls that must not wait behind slow tasks.
 */
@Keep
public class KGThreadPool {

    private static final int CORE_THREADS = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));

    private static volatile KGThreadPool sInstance;

    private final ExecutorService queuedExecutor;

    private final ExecutorService immediateExecutor;

    private KGThreadPool() {
        ThreadPoolExecutor queued = new ThreadPoolExecutor(CORE_THREADS, CORE_THREADS,
                30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory("kg-pool"));
        queued.allowCoreThreadTimeOut(true);
        queuedExecutor = queued;
        immediateExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS, new SynchronousQueue<>(), new NamedThreadFactory("kg-now"));
    }

    public static KGThreadPool getInstance() {
        if (sInstance == null) {
            synchronized (KGThreadPool.class) {
                if (sInstance == null) {
                    sInstance = new KGThreadPool();
                }
            }
        }
        return sInstance;
    }

    /**
     * Queues the task; it runs when a worker is free. A null task is ignored.
     */
    public void execute(Runnable task) {
        if (task != null) {
            queuedExecutor.execute(task);
        }
    }

    /**
     * Runs the task now on an idle or new thread. A null task is ignored.
     */
    public void executeImmediately(Runnable task) {
        if (task != null) {
            immediateExecutor.execute(task);
        }
    }

    /**
     * Queues the task on the shared pool, the same as getInstance().execute(task).
     */
    public static void schedule(Runnable task) {
        getInstance().execute(task);
    }

    private static class NamedThreadFactory implements ThreadFactory {

        private final String prefix;

        private final AtomicInteger count = new AtomicInteger();

        NamedThreadFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
