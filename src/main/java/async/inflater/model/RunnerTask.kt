package async.inflater.model

import android.content.Context
import android.content.MutableContextWrapper
import android.util.Log
import async.inflater.AsyncInflater
import async.inflater.TaskRegistry

/**
 * Inflates the view of one preload tag off the main thread, on a MutableContextWrapper so the
 * view can later be moved to the caller's context. The view goes to the cache; the tag's latch is
 * released whatever happens, and the task's state is dropped, so a failed task leaves inflate to
 * build the view itself.
 */
class RunnerTask(val context: Context, val tag: String) : Runnable {
    override fun run() {
        val taskState = TaskRegistry.taskStates[tag] ?: return
        try {
            taskState.state = LoadingState
            val config = taskState.config
            val view = AsyncInflater.mSimpleViewCreator.onCreateView(config, MutableContextWrapper(context))
            TaskRegistry.viewCache[tag] = CachedView(view)
        } catch (e: Exception) {
            Log.w("asyncInflater", "preload failed:$tag", e)
        } finally {
            TaskRegistry.taskStates.remove(tag)
            TaskRegistry.futures.remove(tag)
            TaskRegistry.latches.remove(tag)?.countDown()
        }
    }
}
