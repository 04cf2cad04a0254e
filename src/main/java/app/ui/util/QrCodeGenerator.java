/*
 * Renders text as a QR code bitmap with ZXing: the text is encoded into a BitMatrix of the
 * requested size, and each module is painted into an ARGB_8888 bitmap in one of two colors.
 */
package app.ui.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeGenerator {
    @Nullable
    public static Bitmap createQrCode(String url, int widthPx, int heightPx) {
        // Defaults: UTF-8 text, error correction level L, a margin of "0", and opaque black
        // (-16777216, 0xFF000000) modules on opaque white (-1, 0xFFFFFFFF).
        return createQrCodeWithColors(url, widthPx, heightPx, "UTF-8", "L", "0", -16777216, -1);
    }

    @Nullable
    public static Bitmap createQrCodeWithColors(String info, int width, int height,
                                         @Nullable String characterSet, @Nullable String errorCorrectionLevel,
                                         @Nullable String margin, @ColorInt int colorDark, @ColorInt int colorLight) {

        // Null or empty text and negative sizes return null before any encoding.
        if (TextUtils.isEmpty(info) || width < 0 || height < 0) {
            return null;
        }

        Hashtable<EncodeHintType, String> hints;

        BitMatrix matrix;
        try {
            hints = new Hashtable<>();

            // Only non-empty hints are added, so a null or empty value leaves ZXing's own default
            // for that setting.
            if (!TextUtils.isEmpty(characterSet))
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            if (!TextUtils.isEmpty(errorCorrectionLevel))
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
            if (!TextUtils.isEmpty(margin))
                hints.put(EncodeHintType.MARGIN, margin);

            matrix = new QRCodeWriter().encode(info, BarcodeFormat.QR_CODE, width, height, hints);

            // Pixels are row-major, so (x, y) sits at y * width + x; in a 200-wide image, (3, 2)
            // is index 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; ++y) {
                for (int x = 0; x < width; ++x) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = colorDark;
                    } else {
                        pixels[y * width + x] = colorLight;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
