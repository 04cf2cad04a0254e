package app.lyric.util;

import android.graphics.Paint;

import java.util.Arrays;

/**
 * Font metrics and array helpers for laying out lyric lines. A line is laid out from the top of
 * the font's tallest glyph (top) to the bottom of its lowest (bottom); the leading is the room
 * between those and the ascent and descent.
 */
public final class LyricUtils {

    private LyricUtils() {
    }

    /**
     * From the baseline up to the line top.
     */
    public static float getAscentHeight(Paint paint) {
        return -paint.getFontMetrics().top;
    }

    /**
     * From the baseline down to the line bottom.
     */
    public static float getDescentHeight(Paint paint) {
        return paint.getFontMetrics().bottom;
    }

    /**
     * The leading above the ascent, as a negative offset (top - ascent).
     */
    public static float getLeadingTop(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.top - metrics.ascent;
    }

    /**
     * The leading below the descent (bottom - descent).
     */
    public static float getLeadingBottom(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.bottom - metrics.descent;
    }

    /**
     * Where the baseline lies below the line top.
     */
    public static float getBaselineOffset(Paint paint) {
        return -paint.getFontMetrics().top;
    }

    /**
     * The array without its last release entries (the rows left unused).
     */
    public static String[][] trimStrings(String[][] rows, int release) {
        return Arrays.copyOf(rows, Math.max(0, rows.length - release));
    }

    public static long[] trimLongs(long[] values, int release) {
        return Arrays.copyOf(values, Math.max(0, values.length - release));
    }

    public static long[][] trimLongArrays(long[][] rows, int release) {
        return Arrays.copyOf(rows, Math.max(0, rows.length - release));
    }
}
