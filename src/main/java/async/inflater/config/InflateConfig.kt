package async.inflater.config

import android.content.Context
import android.view.ViewGroup
import async.inflater.creator.ViewCreator

/**
 * One layout to inflate: the context, the preload tag, the layout id and the parent it is
 * inflated against (not attached to). preloadCount N preloads N+1 copies; viewCreator, when set,
 * builds the view instead of the plain inflater.
 */
class InflateConfig @JvmOverloads constructor(
    val context: Context,
    val tag: String,
    val layoutId: Int,
    val parent: ViewGroup? = null
) {
    var preloadCount: Int = 0
    var viewCreator: ViewCreator? = null

    fun setInflateCallback(creator: ViewCreator?) {
        viewCreator = creator
    }
}
