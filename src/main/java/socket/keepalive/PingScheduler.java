/*
 * Sends pings at a fixed rate on one named thread. schedule stores the task and replaces any
 * running schedule. restart reschedules that stored task so the delay starts again from zero; it
 * needs schedule to have run first, or future is null. Both methods are synchronized on the class,
 * so they never interleave.
 */
package socket.keepalive;

import androidx.annotation.NonNull;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import socketserver.client.SocketManager;

public class PingScheduler {
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger(1);
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "SOCKET PING #" + counter.getAndIncrement());
        }
    };
    public static final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(
            1, threadFactory
    );
    
    public static ScheduledFuture<?> future;
    public static PingTask task;
    
    public static synchronized void schedule(PingTask pingTask) {
        task = pingTask;
        if (future != null) {
            // cancel(false) lets a ping that is already running finish instead of interrupting it.
            future.cancel(false);
        }
        // The first ping comes after one full period, and later pings follow every
        // connectionLostTimeout seconds.
        future = executor.scheduleAtFixedRate(pingTask,
                SocketManager.connectionLostTimeout,
                SocketManager.connectionLostTimeout,
                TimeUnit.SECONDS);
    }
    
    public static synchronized void restart() {
        future.cancel(false);
        future = executor.scheduleAtFixedRate(task,
                SocketManager.connectionLostTimeout,
                SocketManager.connectionLostTimeout,
                TimeUnit.SECONDS);
    }
}
