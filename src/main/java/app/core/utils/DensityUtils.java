package app.core.utils;

import android.content.res.Resources;

import app.common.AppContextHolder;

/**
 * 尺寸换算：dimen 资源与 dp 转为像素
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int getPixelSize(int dimenId) {
        return AppContextHolder.getContext().getResources().getDimensionPixelSize(dimenId);
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
