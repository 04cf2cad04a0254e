/*
 * Holds the state shared by AsyncInflater and TaskExecutor. Every map is keyed by task tag except
 * tagQueues, which maps a layout id to its tags in preload order. The maps are concurrent because
 * they are read and written from both the calling thread and the executor thread, and each one is
 * created on first access.
 */
package async.inflater

import async.inflater.model.CachedView
import async.inflater.model.TaskState
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture

/**
 * 缓存任务池化管理器
 *
 */
object TaskRegistry {

    internal val latches: ConcurrentHashMap<String, CountDownLatch> by lazy {
        ConcurrentHashMap<String, CountDownLatch>()
    }
    internal val viewCache: ConcurrentHashMap<String, CachedView> by lazy {
        ConcurrentHashMap<String, CachedView>()
    }
    internal val futures: ConcurrentHashMap<String, ScheduledFuture<*>> by lazy {
        ConcurrentHashMap<String, ScheduledFuture<*>>()
    }
    internal val tagQueues: ConcurrentHashMap<Int, ArrayList<String>> by lazy {
        ConcurrentHashMap<Int, ArrayList<String>>()
    }
    internal val taskStates by lazy {
        ConcurrentHashMap<String, TaskState>()
    }
}
