package app.lib.music.common.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers: decoding a file at about a requested size, turning a drawable into a bitmap and
 * blurring a bitmap. Each returns null when its input is null or cannot be decoded.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Decodes the file with the largest power-of-two sample size that keeps both sides at least
     * reqWidth x reqHeight.
     */
    public static Bitmap loadSized(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns a new bitmap blurred with two horizontal and vertical box passes of the given radius
     * in pixels; the source is left unchanged.
     */
    public static Bitmap blur(Bitmap source, float radius) {
        if (source == null) {
            return null;
        }
        int r = Math.max(1, Math.round(radius));
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, buffer, w, h, r, true);
            boxBlur(buffer, pixels, w, h, r, false);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = in[horizontal ? line * w + k : k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                out[horizontal ? line * w + i : i * w + line] =
                        ((a / count) << 24) | ((red / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
