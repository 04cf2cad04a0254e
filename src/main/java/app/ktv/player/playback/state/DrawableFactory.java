/*
 * Builds rounded background drawables for list items from focus and selection state. Both methods
 * give the same result, and each call creates a new drawable with corner radius 10 and one of
 * three solid colors.
 */
package app.ktv.player.playback.state;

import android.graphics.drawable.Drawable;

import com.dalsaria.background.drawable.DrawableCreator;
import com.dalsaria.dbmusic.ktv.R;

import app.ui.anim.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DrawableFactory {
    public static final Drawable createDrawable(boolean focus, int current, int position) {
        return createSelectorDrawable(focus, current, position);
    }

    public static final Drawable createSelectorDrawable(boolean focus, int current, int position) {
        Drawable drawable;
        // Focus takes priority over selection, so with focus true, current and position are
        // ignored. Example: focus false, current 2, position 2 gives the color_FFFFFF_a10 fill,
        // while position 3 gives color_FFFFFF_a00.
        if (focus) {
            drawable = (new DrawableCreator.Builder()).setSolidColor(ResourceUtils.getColorSafe(R.color.color_background_primaryvariant)).setCornersRadius(10.0F).build();
            Intrinsics.checkExpressionValueIsNotNull(drawable, "DrawableCreator.Builder(\u2026ornersRadius(10f).build()");
        } else if (current == position) {
            drawable = (new DrawableCreator.Builder()).setSolidColor(ResourceUtils.getColorSafe(R.color.color_FFFFFF_a10)).setCornersRadius(10.0F).build();
            Intrinsics.checkExpressionValueIsNotNull(drawable, "DrawableCreator.Builder(\u2026ornersRadius(10f).build()");
        } else {
            drawable = (new DrawableCreator.Builder()).setSolidColor(ResourceUtils.getColorSafe(R.color.color_FFFFFF_a00)).setCornersRadius(10.0F).build();
            Intrinsics.checkExpressionValueIsNotNull(drawable, "DrawableCreator.Builder(\u2026ornersRadius(10f).build()");
        }

        return drawable;
    }
}
