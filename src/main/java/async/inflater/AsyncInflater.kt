/*
 * Hands out views for a layout, preferring ones inflated ahead of time. preload gives each valid
 * config a run of numbered tags, each with a TaskState and a one-count latch, and submits one
 * RunnerTask per tag to TaskExecutor. inflate takes the oldest tag queued for the layout. It then
 * returns that tag's cached view, or cancels a task that has not begun and builds the view
 * directly, or blocks on the latch of a task in progress. If nothing was preloaded for the layout,
 * inflate simply creates the view.
 */
package async.inflater

import android.content.MutableContextWrapper
import android.util.Log
import android.view.View
import async.inflater.creator.SimpleViewCreator
import async.inflater.model.CachedView
import async.inflater.model.IdleState
import async.inflater.config.InflateConfig
import async.inflater.model.LoadingState
import async.inflater.model.RunnerTask
import async.inflater.model.TaskState
import async.inflater.tags.InflateChecks
import async.inflater.tags.removeTag
import async.inflater.tags.removeTagFor
import com.dalsaria.asynclayoutinflater.R
import com.dalsaria.asynclayoutinflater.exception.LayoutHelperException
import java.util.ArrayList
import java.util.concurrent.CountDownLatch

/**
 * 异步加载门面
 *
 */
object AsyncInflater {
    /**
     * Created on first use and shared as the fallback builder whenever a config has no
     * viewCreator.
     */
    val mSimpleViewCreator by lazy {
        SimpleViewCreator()
    }


    /**
     * 结果有四种
     * 1、tag 存在，且viewCache 存在-> 移除tag,移除标记--->立即使用
     * 2、tag 存在，taskState为空 ->task未调度或者线程池被销毁未完成，直接使用自定创建
     * 3、taskState 为Idle,task未执行---> 移除命令，直接使用自定义创建
     * 4、taskState为loading,task正执行 ---> 等待(taskCountDownLatch),成功了使用缓存
     *                                   失败 ---> 抛出异常
     */
    @Throws(LayoutHelperException::class)
    fun inflate(item: InflateConfig): View {
        // An invalid config skips every branch and ends at the exception at the bottom.
        if (InflateChecks.isValid(item)) {
            //1\target tag
            val arrayList = TaskRegistry.tagQueues[item.layoutId]
            // No queued tag means nothing was preloaded for this layout, so the view is built
            // synchronously.
            if (arrayList.isNullOrEmpty()) {
                //没有加载标签的情况直接创建视图
                Log.i("asyncInflater", "标签未加载:${item.layoutId};--->tag:${item.tag}")
                return item.viewCreator?.createView(item) ?: mSimpleViewCreator.onCreateView(item)
            }
            //获取最前面的标签
            val tag = arrayList[0]
            //2\task status and position:
            TaskRegistry.viewCache[tag]?.let {
                // The oldest queued tag, index 0, is consumed first; its view is already cached,
                // so the tag is cleared through removeTag and removeTagFor before the view is
                // returned.
                TaskRegistry.removeTag(tag)
                TaskRegistry.removeTagFor(item.layoutId, tag)
                Log.i("asyncInflater", "使用已经加载的视图:${item.layoutId};--->tag:$tag")
                //已初始化完成的视图
                return useCachedView(item, it)
            }

            // A missing state falls to the run block below; a present one is checked for Idle or
            // Loading.
            TaskRegistry.taskStates[tag]?.let {
                //状态检测
                if (it.state == IdleState) {
                    // Idle means the task has not started, so its state and latch are dropped and
                    // its future is cancelled without interrupting; the view is then built here
                    // instead.
                    TaskRegistry.taskStates.remove(tag)
                    TaskRegistry.latches.remove(tag)
                    TaskRegistry.removeTagFor(item.layoutId, tag)
                    //任务未执行
                    TaskRegistry.futures[tag]?.cancel(false)
                    Log.i("asyncInflater", "降级使用自定义视图 IdleState:${item.layoutId};--->tag:$tag")
                    return item.viewCreator?.createView(item) ?: mSimpleViewCreator.onCreateView(item)
                } else if (it.state == LoadingState) {
                    //等待任务完成
                    TaskRegistry.latches[tag]?.await()
                    // await has no timeout, so the calling thread blocks until the latch reaches
                    // zero; if no view is cached by then, control reaches the exception below.
                    TaskRegistry.viewCache[tag]?.let { cache ->
                        TaskRegistry.removeTag(tag)
                        TaskRegistry.removeTagFor(item.layoutId, tag)
                        Log.i("asyncInflater", "等待加载视图 IdleState:${item.layoutId};--->tag:$tag")
                        return useCachedView(item, cache)
                    }
                }
            } ?: kotlin.run {
                //任务不存在
                Log.i("asyncInflater", "降级使用自定义视图:${item.layoutId};--->tag:$tag")
                // Reached only when taskStates holds no entry for the tag.
                return item.viewCreator?.createView(item) ?: mSimpleViewCreator.onCreateView(item)
            }
        }
        // Thrown for an invalid config, and also when a Loading task leaves no cached view or when
        // the state is neither Idle nor Loading.
        throw LayoutHelperException("please check params for InflateConfig`s tag or layoutId")
    }

    private fun useCachedView(config: InflateConfig, cached: CachedView): View {
        (cached.view.context as? MutableContextWrapper)?.apply {
            // Swaps the wrapper's base context for the one passed to inflate, so the cached view
            // uses the caller's context.
            this.baseContext = config.context
        }
        cached.view.setTag(R.id.layout_enable_async_view, true)
        return cached.view
    }

    fun preload(vararg item: InflateConfig) {
        item.forEach { config ->
            (if (InflateChecks.isValid(config)) config else null)?.let {
                // The range 0..preloadCount is inclusive: with preloadCount 2 and tag "item",
                // item0, item1 and item2 are queued, three tasks; a negative count queues none.
                var newPosition = it.preloadCount
                if (newPosition >= 0) {
                    //预加载
                    for (i in 0..newPosition) {
                        // The list is fetched or created and written back, so tags stay in preload
                        // order and inflate takes the earliest.
                        val tags: ArrayList<String> = TaskRegistry.tagQueues[it.layoutId] ?: arrayListOf()
                        tags.add("${it.tag}$i")
                        TaskRegistry.tagQueues[it.layoutId] = tags
                        // A tag that still has a task state cannot be reused; the exception ends
                        // the whole call, so later configs are not processed.
                        if (TaskRegistry.taskStates["${it.tag}$i"] != null) {
                            throw LayoutHelperException("please do not use the same tag for tasks that are still queued")
                        }
                        // State and latch are stored before the task is submitted, so both exist
                        // by the time the executor can run it.
                        TaskRegistry.taskStates["${it.tag}$i"] = TaskState(it)
                        // A count of one lets a single countDown release every inflate call
                        // waiting on this tag.
                        TaskRegistry.latches["${it.tag}$i"] = CountDownLatch(1)
                        //提交预加载任务
                        TaskExecutor.schedule(RunnerTask(it.context, "${it.tag}$i"))
                    }
                }
            }
        }
    }
}
