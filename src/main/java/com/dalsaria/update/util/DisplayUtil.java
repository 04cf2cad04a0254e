package com.dalsaria.update.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 按 1920x1080 的设计尺寸换算到当前屏幕的像素，使用前先 {@link #init(Context)}
 */
public class DisplayUtil {
    public static final int DESIGN_WIDTH = 1920;
    public static final int DESIGN_HEIGHT = 1080;

    public static float scaleX = 1f;
    public static float scaleY = 1f;
    public static float density = 1f;

    private DisplayUtil() {
    }

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Landscape is assumed; the longer side is the width.
        int width = Math.max(dm.widthPixels, dm.heightPixels);
        int height = Math.min(dm.widthPixels, dm.heightPixels);
        scaleX = width / (float) DESIGN_WIDTH;
        scaleY = height / (float) DESIGN_HEIGHT;
        density = dm.density;
    }

    /**
     * 横向尺寸换算
     */
    public static int scaleX(int x) {
        return Math.round(x * scaleX);
    }

    /**
     * 纵向尺寸换算
     */
    public static int scaleY(int y) {
        return Math.round(y * scaleY);
    }

    /**
     * 按横纵较小的比例换算，保持宽高比
     */
    public static int scale(int size) {
        return Math.round(size * Math.min(scaleX, scaleY));
    }

    /**
     * 设计稿上的文字像素换算为 setTextSize 使用的 sp 值
     */
    public static float scaleTextSize(int size) {
        return size * Math.min(scaleX, scaleY) / density;
    }
}
