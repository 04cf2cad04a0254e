/*
 * Groups the callback interfaces that the image code implements to receive a decoded bitmap, the
 * URI chosen for a view, controller events and pipeline request events. The types here hold no
 * state and call nothing themselves.
 */
package app.image.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;

import com.facebook.imagepipeline.image.ImageInfo;

public class ImageListeners {
    public interface BitmapListener {
        void onBitmap(Bitmap bitmap);
    }

    public interface UriListener {
        void onImageUri(Uri uri, String id);
    }

    /**
     * ImageUtil.loadIntoView implements this and acts only in onAnimatedImageSet, where it resizes
     * the view from the ImageInfo.
     */
    public interface ControllerListener {
        void onControllerFailure(String id, Throwable throwable);

        void onFinalImageSet(String id, Object callerContext);

        void onAnimatedImageSet(String id, ImageInfo imageInfo, Animatable animatable);
    }

    public interface RequestListener {
        void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch);

        void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch);

        void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch);
    }

    public interface LoadCallback {
        void onBitmapReady(Bitmap bitmap);

        void onComplete();
    }
}
