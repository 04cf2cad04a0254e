package app.core.utils;

import android.content.res.Resources;

import com.blankj.utilcode.util.AdaptScreenUtils;


/**
 * 尺寸换算：设计稿（1920 宽）上的尺寸与 dp 转为像素
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** A size on the 1920-wide design (what ResourceUtils' callers pass), in pixels of this screen. */
    public static int getPixelSize(int designSize) {
        return AdaptScreenUtils.pt2Px(designSize);
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
