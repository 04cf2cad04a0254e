package com.dalsaria.andes.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory of the andes pools: named daemon threads ("andes-N").
 */
public class BasicThreadFactory implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger();
    private final String prefix;

    public BasicThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }

    public static class DefaultThreadBuilder implements ThreadBuilder<ThreadFactory> {
        @Override
        public ThreadFactory build() {
            return new BasicThreadFactory("andes");
        }
    }
}
