/*
 * Runs one dedicated thread that pulls messages from its MessageQueue2 and hands each one, wrapped
 * in a pooled DispatchTask, to KGThreadPool. On the pool thread the task takes on the target's
 * priority and dispatches. It then returns the message through recycleAndWake, so the target is
 * freed and parked messages can proceed. Each constructed Scheduler starts its own loop thread
 * over its own queue; getInstance returns one lazily created instance.
 */
package app.messaging;

import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;

public final class Scheduler {

    public final MessageQueue2 queue = new MessageQueue2();

    public static class SingletonHolder {
        /**
         * Created on the first getInstance call; class initialization makes sure it is built once.
         */
        public static final Scheduler INSTANCE = new Scheduler();
    }

    public static Scheduler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Scheduler() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                startLoop(Scheduler.this);
            }
        }, "ScheduleManager");

        thread.start();
    }

    /**
     * 进入调度循环
     */
    public static void startLoop(Scheduler scheduler) {
        scheduler.loop();
    }

    /**
     * 调度循环
     */
    private void loop() {
        try {
            // Negative values mean a higher priority on Android; a failure is printed and the loop
            // runs anyway.
            android.os.Process.setThreadPriority(-8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final MessageQueue2 queue = this.queue;
        for (; ; ) {
            // next returns null only when this thread is interrupted, which ends the loop.
            final PooledMessage message = queue.next(); // might block
            if (message != null) {
                //去执行
                dispatch(DispatchTask.obtain(queue, message));
            } else {
                return;
            }
        }
    }

    /**
     * 分发消息
     */
    private void dispatch(Runnable runnable) {
        KGThreadPool.getInstance().execute(runnable);
    }

    /**
     * 分发任务的描述
     */
    public static class DispatchTask implements Runnable {

        /**
         * Recycled tasks beyond 30 are not pooled and are left to garbage collection.
         */
        public static final int MAX_POOL_SIZE = 30;
        public static DispatchTask pool;
        public static int poolSize;

        public DispatchTask next;
        public MessageQueue2 queue;
        public PooledMessage message;

        /**
         * Pops from the shared free list under the class lock and falls back to a new instance
         * when the list is empty.
         */
        public static DispatchTask obtain(MessageQueue2 queue, PooledMessage message) {
            synchronized (DispatchTask.class) {
                DispatchTask task;
                if (pool != null) {
                    task = pool;
                    pool = task.next;
                    task.next = null;
                    poolSize--;
                } else {
                    task = new DispatchTask();
                }
                task.queue = queue;
                task.message = message;
                return task;
            }
        }

        @Override
        public void run() {
            // The priority is read from the target before dispatch and is reset to the default in
            // finally, because pool threads are reused.
            setPriority(this.message.getTarget().mPriority);
            PooledMessage message = this.message;
            try {
                message.getTarget().dispatchInstruction(message);
            } finally {
                // Runs even if dispatch throws, so the target is not left occupied; it must come
                // before recycle(), which clears message.
                queue.recycleAndWake(message);
                recycle();
                setPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
            }
        }

        public void recycle() {
            // References are cleared so that a pooled task holds no message or queue.
            this.queue = null;
            this.message = null;
            synchronized (DispatchTask.class) {
                if (poolSize < MAX_POOL_SIZE) {
                    this.next = pool;
                    pool = this;
                    poolSize = poolSize + 1;
                }
            }
        }

        /**
         * 设置优先级
         */
        private void setPriority(int value) {
            try {
                android.os.Process.setThreadPriority(value);
            } catch (Exception e) {
            }
        }
    }
}
