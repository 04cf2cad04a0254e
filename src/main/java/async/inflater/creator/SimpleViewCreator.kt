package async.inflater.creator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import async.inflater.config.InflateConfig

/**
 * Inflates the config's layout against its parent without attaching it.
 */
class SimpleViewCreator {
    fun onCreateView(config: InflateConfig): View = onCreateView(config, config.context)

    fun onCreateView(config: InflateConfig, context: Context): View =
        LayoutInflater.from(context).inflate(config.layoutId, config.parent, false)
}
