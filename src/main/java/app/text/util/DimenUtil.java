package app.text.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Dimension conversions for views that draw their own text.
 */
public final class DimenUtil {

    private DimenUtil() {
    }

    /**
     * dp in whole pixels (rounded) for the context's screen density.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
