package app.lyric.render.utils.paint;

import android.graphics.Paint;

/**
 * Text measuring for the lyric renderers.
 */
public final class PaintUtils {

    private PaintUtils() {
    }

    /**
     * The height of a line of text in the paint's current size: from the top of the highest
     * glyph (ascent) to the bottom of the lowest (descent).
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }
}
