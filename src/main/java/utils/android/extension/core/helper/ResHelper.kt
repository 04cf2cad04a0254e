package utils.android.extension.core.helper

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import app.common.AppContextHolder

/**
 * Resources read through the application context; the safe forms answer a fallback instead of
 * throwing.
 */
object ResHelper {

    @JvmStatic
    @ColorInt
    fun getColorSafe(@ColorRes id: Int): Int {
        return try {
            ContextCompat.getColor(AppContextHolder.getContext(), id)
        } catch (e: Throwable) {
            0
        }
    }

    @JvmStatic
    fun getDrawableSafe(@DrawableRes id: Int): Drawable? {
        return try {
            ContextCompat.getDrawable(AppContextHolder.getContext(), id)
        } catch (e: Throwable) {
            ColorDrawable(0)
        }
    }

    @JvmStatic
    fun getString(@StringRes id: Int): String {
        return AppContextHolder.getContext().getString(id)
    }
}
