/*
 * Runs preload tasks on one lazily created scheduled thread, so they execute one after another.
 * Each task's future is stored in TaskRegistry, which lets AsyncInflater cancel a task that has
 * not started.
 */
package async.inflater

import async.inflater.model.RunnerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 加载任务执行器
 *
 */
object TaskExecutor {
    const val INITIAL_DELAY: Long = 0 //提交前的延迟（秒）

    private val executor: ExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor()
    }


    fun schedule(runnerTask: RunnerTask) {
        //防止重进
        if (TaskRegistry.viewCache.containsKey(runnerTask.tag)) {
            return
        }
        if (TaskRegistry.taskStates.contains(runnerTask.tag)) {
            return
        }

        val schedule = (executor as ScheduledExecutorService).schedule(runnerTask, INITIAL_DELAY, TimeUnit.SECONDS)
        // Kept under the tag so inflate's Idle branch can cancel it.
        TaskRegistry.futures[runnerTask.tag] = schedule
    }
}
