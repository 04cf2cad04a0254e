package app.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Compresses one picture off the main thread: it is scaled down by a power of two until its
 * longer side is at most {@link #MAX_SIDE} pixels and written at the given quality into the cache
 * folder. The listener hears on the main thread; when the filter rejects the picture, or the
 * result would not be smaller, it gets the source file itself.
 *
 * <pre>ImageCompressor.with(context).load(path).setQuality(100).setFilter(f).setListener(l).launch();</pre>
 */
public final class ImageCompressor {

    public static final int MAX_SIDE = 1920;

    private static final String CACHE_DIR = "image_compress";

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private String path;
    private int quality = 80;
    private CompressFilter filter;
    private CompressListener listener;

    private ImageCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(String path) {
        this.path = path;
        return this;
    }

    /**
     * JPEG quality, 0 to 100.
     */
    public ImageCompressor setQuality(int quality) {
        this.quality = Math.max(0, Math.min(100, quality));
        return this;
    }

    public ImageCompressor setFilter(CompressFilter filter) {
        this.filter = filter;
        return this;
    }

    public ImageCompressor setListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final String source = path;
        final CompressFilter sourceFilter = filter;
        final CompressListener sourceListener = listener;
        if (sourceListener != null) {
            MAIN.post(sourceListener::onStart);
        }
        EXECUTOR.execute(() -> {
            try {
                File result = (sourceFilter == null || sourceFilter.accept(source)) ? compress(source) : new File(source);
                if (sourceListener != null) {
                    MAIN.post(() -> sourceListener.onSuccess(result));
                }
            } catch (Throwable t) {
                if (sourceListener != null) {
                    MAIN.post(() -> sourceListener.onError(t));
                }
            }
        });
    }

    private File compress(String source) throws IOException {
        File sourceFile = new File(source);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + source);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + source);
        }
        boolean png = bitmap.hasAlpha();
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            bitmap.recycle();
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            bitmap.recycle();
        }
        if (target.length() >= sourceFile.length()) {
            target.delete();
            return sourceFile;
        }
        return target;
    }
}
