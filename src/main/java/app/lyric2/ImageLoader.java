package app.lyric2;

import android.content.Context;
import android.graphics.Bitmap;

import app.image.util.ImageListeners;

/**
 * Loads a cover bitmap by url for the playback notification and hands it back with a copy scaled
 * to the notification icon size.
 */
public class ImageLoader {
    /**
     * Edge, in pixels, of the bitmap fetched and of its scaled copy.
     */
    public static final int FETCH_SIZE = 512;
    public static final int ICON_SIZE = 128;

    public interface ImageLoadCallback {
        void onLoaded(String url, Bitmap bitmap, Bitmap scale);
    }

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * The callback runs only when a bitmap arrives; a failed load calls nothing.
     */
    public void loadImage(Context context, final String url, final ImageLoadCallback callback) {
        if (context == null || url == null || callback == null) {
            return;
        }
        app.image.ImageLoader.load(context, url, FETCH_SIZE, FETCH_SIZE, new ImageListeners.LoadCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                Bitmap scale = Bitmap.createScaledBitmap(bitmap, ICON_SIZE, ICON_SIZE, true);
                callback.onLoaded(url, bitmap, scale);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
