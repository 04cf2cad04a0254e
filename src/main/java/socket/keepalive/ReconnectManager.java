/*
 * Retries the socket connection with growing delays on one named thread. scheduleReconnect clears
 * the stopped flag and queues one ReconnectTask. Each task that finds the socket closed increments
 * attemptCount, resets the connection, queues the next task and notifies the error listener. The
 * chain ends only when the socket is open or stop is called.
 */
package socket.keepalive;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import socketserver.client.SocketManager;
import socketserver.listener.SocketErrorListener;

public class ReconnectManager {
    public static final int BASE_DELAY_SECONDS = 5;  // 基础重连间隔
    public static int attemptCount = 0;
    public static final int MAX_DELAY_SECONDS = 120; // 最大退避间隔
    public static boolean stopped = false;//代表是否停止
    public static ScheduledFuture<?> future;
    public static final int MAX_ATTEMPTS_BEFORE_LONG_DELAY = 20; // 20次后采用长延迟策略
    
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger(1);
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "SOCKET RECONNECT #" + counter.getAndIncrement());
        }
    };
    
    public static final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(
            1, threadFactory
    );
    
    public static boolean isStopped() {
        return stopped;
    }
    
    public static synchronized void scheduleReconnect() {
        // Cancelling first keeps at most one pending task from this manager.
        if (future != null) {
            future.cancel(false);
        }
        stopped = false;
        //到了一定次数使用固定的大延迟
        if (attemptCount >= MAX_ATTEMPTS_BEFORE_LONG_DELAY) {
            future = executor.schedule(new ReconnectTask(),
                    MAX_DELAY_SECONDS,
                    TimeUnit.SECONDS);
        } else {
            // 间隔随重连次数线性增加
            int delay = BASE_DELAY_SECONDS + (attemptCount * 5);
            
            future = executor.schedule(new ReconnectTask(),
                    delay,
                    TimeUnit.SECONDS);
        }
    }
    
    public static void resetAttempts () {
        attemptCount = 0;
    }
    
    public static void stop () {
        stopped = true;
        if (future != null) {
            future.cancel(false);
            // attemptCount is reset only when a task had been scheduled; with no future, it keeps
            // its value.
            resetAttempts();
        }
    }
    
    public static class ReconnectTask implements Runnable {
        @Override
        public void run() {
            if (isStopped()) {
                return;
            }
            boolean connected = SocketManager.getInstance().isOpen();
            if (connected) {
                return;
            }
            attemptCount++;
            SocketManager.getInstance().resetConnection();
            Log.e("ReconnectSchedule", "ws 长连接重连 ===");
            // This is called after the increment, so the next delay already reflects this attempt.
            scheduleReconnect();
            SocketErrorListener errorListener = SocketManager.getInstance().getErrorListener();
            if (errorListener != null) {
                errorListener.onReconnect(attemptCount);
            }
        }
    }
}
