/*
 * Static resource accessors that use the application context from AppContextHolder. Colours,
 * drawables and strings fall back to 0, a transparent ColorDrawable or "" when the lookup throws,
 * and the error is logged. Dimension and dp conversions go to DensityUtils. Further helpers, built
 * on these getters, decode raw bitmaps at 16-bit depth, convert sp to pixels, tint drawables and
 * put a sized left drawable on a TextView.
 */
package app.ui.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dalsaria.dblog.XLog;
import com.dalsaria.utils.ImageUtils;

import java.io.IOException;
import java.io.InputStream;

import app.common.AppContextHolder;
import app.core.utils.DensityUtils;
import app.core.utils.LogUtils;

public final class ResourceUtils {
    public static final String TAG = "p";

    /**
     * 获取颜色
     */
    @ColorInt
    public static int getColorSafe(@ColorRes int id) {
        try {
            return ContextCompat.getColor(AppContextHolder.getContext(), id);
        } catch (Throwable e) {
            XLog.st(20).e(TAG, e.getMessage());
        }
        // 0 is also a real colour (transparent black), so callers cannot tell it from a failure;
        // getTintedDrawable treats 0 as no tint.
        return 0;
    }

    /**
     * 获取图片
     */
    public static Drawable getDrawableSafe(@DrawableRes int id) {
        try {
            return ContextCompat.getDrawable(AppContextHolder.getContext(), id);
        } catch (Throwable e) {
            LogUtils.logError(TAG, e.getMessage());
        }
        // The fallback is used only when the lookup throws; a null returned by ContextCompat is
        // passed on as is.
        return new ColorDrawable(0);
    }

    /**
     * 获取字符串
     */
    public static String getStringSafe(@StringRes int id) {
        try {
            return AppContextHolder.getContext().getString(id);
        } catch (Throwable e) {
            LogUtils.logError(TAG, e.getMessage());
        }
        return "";
    }

    /**
     * 获取dimen
     */
    public static int getDimensionPixelOffset(@DimenRes int id) {
        return DensityUtils.getPixelSize(id);
    }


    /**
     * Decodes the resource as a raw stream, not through the density-scaled drawable path, and
     * wraps the bitmap as a drawable.
     */
    public static Drawable getScaledDrawable(@DrawableRes int id) {
        return ImageUtils.bitmapToDrawable(decodeRawBitmap(AppContextHolder.getContext(), id));
    }

    public static int getDimensionPixelSize(Context context, @DimenRes int id) {
        return DensityUtils.getPixelSize(id);
    }

    public static int dpToPx(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static Bitmap decodeRawBitmap(Context context, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel and has no alpha channel, so any transparency in the
        // image is lost.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;

        InputStream is = context.getResources().openRawResource(id);

        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }


    public static int spToPx(Context context, float sp) {
        float scaledDensity;

        try {
            scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        } catch (Throwable e) {
            return 0;
        }

        // Adding 0.5 rounds to the nearest pixel: 15 sp at scaledDensity 1.5 gives 22.5 + 0.5 =
        // 23. The result is 0 if the display metrics cannot be read.
        return (int) (sp * scaledDensity + 0.5f);
    }

    /**
     * 给 drawable 染色
     */
    public static Drawable getTintedDrawable(Context context, @ColorRes int resColor, @DrawableRes int resDrawable) {
        Drawable drawable = ResourceUtils.getDrawableSafe(resDrawable);
        if (drawable == null) {
            return null;
        }

        int color = ResourceUtils.getColorSafe(resColor);
        // A colour of 0, whether from a failed lookup or a real transparent colour, returns the
        // drawable untinted.
        if (color == 0) {
            return drawable;
        }

        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * 设置 leftDrawable
     */
    public static void setLeftDrawable(TextView textView, @DrawableRes int resDrawable, @DimenRes int width, @DimenRes int heigth) {
        Drawable drawable = ResourceUtils.getDrawableSafe(resDrawable);
        // setCompoundDrawables uses the drawable's own bounds, so they are set here from the two
        // dimen resources converted to pixels.
        drawable.setBounds(0, 0, ResourceUtils.getDimensionPixelOffset(width), ResourceUtils.getDimensionPixelOffset(heigth));
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
