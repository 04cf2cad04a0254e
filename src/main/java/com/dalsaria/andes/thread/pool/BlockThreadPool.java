/*
 * Wraps a ThreadPoolExecutor that makes callers wait instead of failing when it is saturated.
 * Tasks first start up to 4 core threads, then fill a 20-slot queue, and then add threads up to
 * 16. Beyond that, the rejection handler waits up to 200 ms for queue room. Worker threads are
 * named from the pool symbol.
 */
package com.dalsaria.andes.thread.pool;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description：阻塞线程池
 */
public class BlockThreadPool {

    public String symbol = "BlockThreadPool";
    public ThreadPoolExecutor threadPoolExecutor;

    public final int BLOCK_TIME = 200;
    public final int CORE_POOL_SIZE = 4;
    public final int MAX_POOL_SIZE = CORE_POOL_SIZE * 4;
    public final int KEEP_ALIVE_TIME = 30 * 1000;
    public final TimeUnit TIME_UNIT = TimeUnit.MILLISECONDS;


    /**
     * A null or empty symbol keeps the default "BlockThreadPool" name.
     */
    public BlockThreadPool(String symbol) {
        if (!TextUtils.isEmpty(symbol)) {

            this.symbol = symbol;
        }
        // Example: 16 running plus 20 queued hold 36 tasks, so the 37th blocks its caller in the
        // rejection handler.
        threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TIME_UNIT, new ArrayBlockingQueue<>(20), new BLockThreadFactory(), new BlockRejectedExcutionHandler());

    }

    public void execute(Runnable runnable) {
        if (threadPoolExecutor != null) {
            threadPoolExecutor.execute(runnable);
        }
    }

    /**
     * 关闭线程池
     */
    public void shutDown() {
        // Tasks already queued still run; later execute calls reach the rejection handler, which
        // throws.
        if (threadPoolExecutor != null)
            threadPoolExecutor.shutdown();
    }

    /**
     * 阻塞拒绝策略
     */
    public class BlockRejectedExcutionHandler implements RejectedExecutionHandler {
        private BlockRejectedExcutionHandler() {
        }

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            if (executor.isShutdown()) {
                throw new RejectedExecutionException("Executor is shut down");
            }
            try {
                // Offering straight to the queue skips thread creation, so the task waits for an
                // existing worker.
                if (!executor.getQueue().offer(r, BLOCK_TIME, TIME_UNIT)) {
                    throw new RejectedExecutionException("Queue is full");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag that the interrupted wait cleared, before reporting
                // rejection.
                Thread.currentThread().interrupt();
                throw new RejectedExecutionException(e);
            }
        }
    }

    public class BLockThreadFactory implements ThreadFactory {

        public AtomicInteger count = new AtomicInteger(0);

        private BLockThreadFactory() {
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread thread = new Thread(r);
            thread.setPriority(Thread.NORM_PRIORITY);
            // The counter starts at 0 and is incremented before use, giving names like
            // "com.dalsaria.andes-LAN-1".
            thread.setName("com.dalsaria.andes-" + symbol + "-" + count.addAndGet(1));
            return thread;
        }
    }

}
