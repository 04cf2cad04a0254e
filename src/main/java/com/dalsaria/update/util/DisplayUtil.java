package com.dalsaria.update.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Scales sizes given for a 1920x1080 design to the screen.
 */
public class DisplayUtil {

    private static final float DESIGN_WIDTH = 1920f;
    private static final float DESIGN_HEIGHT = 1080f;

    private static int screenWidth = 1920;
    private static int screenHeight = 1080;
    private static float scaledDensity = 1f;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        scaledDensity = metrics.scaledDensity > 0 ? metrics.scaledDensity : 1f;
    }

    public static int scaleX(int x) {
        return Math.round(x * screenWidth / DESIGN_WIDTH);
    }

    public static int scaleY(int y) {
        return Math.round(y * screenHeight / DESIGN_HEIGHT);
    }

    /** Same factor on both axes (the smaller one), for sizes that must keep their shape. */
    public static int scale(int size) {
        return Math.round(size * Math.min(screenWidth / DESIGN_WIDTH, screenHeight / DESIGN_HEIGHT));
    }

    /** A design text size in pixels, as an sp value for TextView.setTextSize(float). */
    public static float scaleTextSize(int size) {
        return scaleX(size) / scaledDensity;
    }
}
