/*
 * Holds one process-wide set of executors: two bounded blocking pools keyed "LAN" and "WAN" and a
 * single-thread scheduled executor. The private constructor creates all of them together, and
 * callers reach them through get().
 */
package com.dalsaria.andes.thread;

import com.dalsaria.andes.thread.pool.BlockThreadPool;

import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Description：连接线程池
 */
public final class AndesThreadPool {

    public final String LAN = "LAN";
    public final String WAN = "WAN";
    /**
     * 局域网与外网线程池
     */
    public HashMap<String, BlockThreadPool> hashMap;
    /**
     * 调度线程池
     */
    public final ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;

    public static AndesThreadPool get() {
        return AndesThreadPool.Holder.instance;
    }

    /**
     * The nested holder creates the instance on the first get() call, and JVM class initialization
     * runs that creation once.
     */
    public static class Holder {
        public static AndesThreadPool instance = new AndesThreadPool();
    }

    public BlockThreadPool LAN() {
        return hashMap.get(LAN);
    }

    public BlockThreadPool WAN() {
        return hashMap.get(WAN);
    }

    public ScheduledThreadPoolExecutor getScheduled() {
        return scheduledThreadPoolExecutor;
    }

    private AndesThreadPool() {
        // The LAN and WAN fields are set before this body runs, so both pools are stored under
        // those strings.
        hashMap = new HashMap<>(2);
        hashMap.put(LAN, new BlockThreadPool(LAN));
        hashMap.put(WAN, new BlockThreadPool(WAN));
        scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory.DefaultThreadBuilder().build());
    }


}
