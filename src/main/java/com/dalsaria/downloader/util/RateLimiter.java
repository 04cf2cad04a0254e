/*
 * A process-wide singleton that allows at most one successful tryAcquire per minInterval
 * milliseconds across all callers; lastTime starts at 0, so the first call succeeds.
 */
package com.dalsaria.downloader.util;

public class RateLimiter {

    public static RateLimiter instance;
    public long lastTime;
    public long minInterval = 100;  // 最小限制间隔为100毫秒

    public static synchronized RateLimiter getInstance() {
        if (instance == null) instance = new RateLimiter();
        return instance;
    }

    public synchronized boolean tryAcquire() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTime >= minInterval) {
            lastTime = currentTime;
            return true;
        }
        return false;
    }
}
