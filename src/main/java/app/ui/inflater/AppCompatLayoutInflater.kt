/*
 * A LayoutInflater that hooks an AppCompatActivity's delegate in as Factory2 and resolves bare tag
 * names against a few framework packages before falling back to the base class.
 */
package app.ui.inflater

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.LayoutInflaterCompat

class AppCompatLayoutInflater(context: Context?) : LayoutInflater(context) {

    companion object {
        private val VIEW_PACKAGE_PREFIXES: Array<String> = arrayOf(
                "android.widget.",
                "android.webkit.",
                "android.app.",
        )
    }

    init {
        // App compat 设置
        if (context is AppCompatActivity) {
            val delegate = context.delegate
            if (delegate is LayoutInflater.Factory2) {
                LayoutInflaterCompat.setFactory2(this, delegate)
            }
        }
    }

    /**
     * A clone for a new context runs init again, so the AppCompat factory is set up for that
     * context too.
     */
    override fun cloneInContext(newContext: Context?): LayoutInflater {
        return AppCompatLayoutInflater(newContext)
    }

    @Throws(ClassNotFoundException::class)
    override fun onCreateView(name: String?, attrs: AttributeSet?): View {
        // For a tag such as TextView, android.widget.TextView is tried first. A
        // ClassNotFoundException moves on to the next prefix, and if none matches, the base class
        // tries the android.view. prefix.
        for (prefix in VIEW_PACKAGE_PREFIXES) {
            try {
                val view = createView(name, prefix, attrs)
                if (view != null) {
                    return view
                }
            } catch (e: ClassNotFoundException) {
                // In this case we want to let the base class take a crack
                // at it.
            }
        }
        return super.onCreateView(name, attrs)
    }
}
