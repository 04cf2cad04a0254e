package async.inflater.creator

import android.view.View
import async.inflater.config.InflateConfig

/**
 * Builds the view of one config.
 */
fun interface ViewCreator {
    fun createView(config: InflateConfig): View
}
