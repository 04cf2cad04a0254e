/*
 * Watches for lost pings and triggers a reconnect. startHeartbeat schedules HeartbeatTask on a
 * single named thread every connectionLostTimeout seconds. Each run compares the current time with
 * lastPingTime, which updateLastPingTime must keep refreshing, and counts a miss when the gap is
 * too long. After two counted misses it resets ReconnectManager's attempts, schedules a reconnect
 * and clears the count.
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

public class HeartbeatChecker {
    public static long lastPingTime;
    public static int missedCount = 0;
    public static ScheduledFuture<?> future;
    
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger(1);
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "SOCKET CHECK #" + counter.getAndIncrement());
        }
    };
    
    public static final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(
            1, threadFactory
    );
    
    public static int getMissedCount() {
        return missedCount;
    }
    
    public static int incrementMissedCount() {
        // Uses post-increment, so the returned value is the count before one is added.
        return missedCount++;
    }
    
    public static void updateLastPingTime() {
        lastPingTime = System.currentTimeMillis();
    }
    
    public static void startHeartbeat() {
        // Since future is never cleared, every call after the first does nothing.
        if (future != null) return;
        
        future = executor.scheduleAtFixedRate(new HeartbeatTask(),
                SocketManager.connectionLostTimeout,
                SocketManager.connectionLostTimeout,
                TimeUnit.SECONDS);
    }
    
    public static class HeartbeatTask implements Runnable {
        @Override
        public void run() {
            // The threshold is the timeout plus 10 seconds, in milliseconds; with a timeout of 30,
            // a gap over 40000 ms counts as missed. Misses need not be consecutive, because the
            // count is reset only after a reconnect is triggered.
            boolean missed = System.currentTimeMillis() - lastPingTime > (SocketManager.connectionLostTimeout + 10) * 1000;
            if (missed) {
                incrementMissedCount();
            }
            if (getMissedCount() >= 2) {
                Log.d("socket","checker丢失2次心跳，重连---");
                ReconnectManager.resetAttempts();
                ReconnectManager.scheduleReconnect();
                setMissedCount(0);
            }
        }
    }
    
    public static int setMissedCount(int missedCount) {
        return HeartbeatChecker.missedCount = missedCount;
    }
}
