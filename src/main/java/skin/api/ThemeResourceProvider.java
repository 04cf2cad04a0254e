/*
 * Extends ResourceProvider with a way to point it at a plugin's Resources and package name, and
 * with lookups resolved against a given Theme; the drawable lookup accepts a null theme.
 */
package skin.api;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface ThemeResourceProvider extends ResourceProvider {
    void updateResources(Resources pluginRes, String pluginPackageName);

    Drawable getThemeDrawable(int id, @Nullable Resources.Theme theme);

    int getThemeColor(int id, Resources.Theme theme);

    ColorStateList getThemeColorStateList(int id, Resources.Theme theme);
}
