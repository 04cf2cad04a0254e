package async.inflater.tags

import async.inflater.TaskRegistry
import async.inflater.config.InflateConfig

/**
 * A config can be inflated or preloaded when it has a tag and a layout id.
 */
object InflateChecks {
    @JvmStatic
    fun isValid(config: InflateConfig?): Boolean =
        config != null && config.layoutId != 0 && config.tag.isNotEmpty()
}

/**
 * Forgets everything kept for one preload tag.
 */
fun TaskRegistry.removeTag(tag: String) {
    viewCache.remove(tag)
    taskStates.remove(tag)
    futures.remove(tag)
    latches.remove(tag)
}

/**
 * Takes one preload tag out of its layout's queue.
 */
fun TaskRegistry.removeTagFor(layoutId: Int, tag: String) {
    tagQueues[layoutId]?.remove(tag)
}
