/*
 * Downloads an image over HTTP and decodes it at a reduced size: a bounds-only pass computes an
 * integer sample factor, then the marked stream is rewound and decoded with it. scaleBitmap
 * separately fits an existing bitmap inside a box.
 */
package app.player.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {
    public static final String TAG = "BitmapUtil";
    public static final int READ_LIMIT = 1024 * 1024;

    public static Bitmap scaleBitmap(Bitmap bitmap, int desiredWidth, int desiredHeight) {
        // The smaller ratio keeps the aspect ratio inside the box: 400x200 into 100x100 gives
        // scale 0.25 and 100x50.
        double scale = Math.min(((double) desiredWidth) / ((double) bitmap.getWidth()), ((double) desiredHeight) / ((double) bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), false);
    }

    public static Bitmap decodeSampled(int sample, InputStream in) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeStream(in, null, options);
    }

    public static int calculateSampleSize(int desiredWidth, int desiredHeight, InputStream in) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        // Integer division: 1000x800 for 200x200 gives min(5, 4) = 4; a source smaller than the
        // target gives 0, which the decoder treats as 1.
        int sample = Math.min(options.outWidth / desiredWidth, options.outHeight / desiredHeight);
        return sample;
    }

    public static Bitmap loadBitmap(String requestURI, int desiredWidth, int desiredHeight) throws IOException {
        Bitmap bitmap;
        URL uri = new URL(requestURI);
        BufferedInputStream bufin = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) uri.openConnection();

            bufin = new BufferedInputStream(conn.getInputStream());
            // The bounds pass must read no more than READ_LIMIT (1 MiB) for reset to rewind to the
            // start.
            bufin.mark(READ_LIMIT);
            int sampleSize = calculateSampleSize(desiredWidth, desiredHeight, bufin);
            bufin.reset();
            bitmap = decodeSampled(sampleSize, bufin);

        } finally {
            if (bufin != null) {
                bufin.close();
            }
        }
        return bitmap;
    }
}
