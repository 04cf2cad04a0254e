package async.inflater.model

import android.view.View

/**
 * A view a preload task has inflated, waiting to be taken.
 */
class CachedView(val view: View)
