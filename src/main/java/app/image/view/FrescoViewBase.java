package app.image.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.ViewGroup;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.image.util.ImageListeners;

/**
 * Collects the settings of one image load (source, decode size, view size, listeners) and runs it
 * on the wrapped DBFrescoView through the Fresco pipeline. The wrapped view may be null when the
 * instance is only used to prefetch.
 */
public class FrescoViewBase {
    public DBFrescoView frescoView;
    public Uri uri;
    public ResizeOptions resizeOptions;
    public ViewGroup.LayoutParams layoutParams;
    /** When true and no decode size was given, the image is decoded at the view's laid-out size. */
    public boolean resize;
    /** When true (default), a width and height given without a decode size also set the decode size. */
    public boolean compress = true;
    public int width;
    public int height;
    public boolean autoPlayAnimations = true;
    public ImageListeners.ControllerListener controllerListener;
    public ImageListeners.BitmapListener bitmapListener;
    public ImageListeners.RequestListener requestListener;
    public ImageListeners.UriListener uriListener;

    public FrescoViewBase(DBFrescoView frescoView) {
        this.frescoView = frescoView;
    }

    public void registerUriListener(ImageListeners.UriListener uriListener) {
        this.uriListener = uriListener;
    }

    public void applyResizeOptions(ResizeOptions resizeOptions) {
        this.resizeOptions = resizeOptions;
    }

    public void applyLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public void setImageUri(Uri uri) {
        this.uri = uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setResize(boolean resize) {
        this.resize = resize;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setAutoPlayAnimations(boolean autoPlayAnimations) {
        this.autoPlayAnimations = autoPlayAnimations;
    }

    public void setControllerListener(ImageListeners.ControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    public void setBitmapListener(ImageListeners.BitmapListener bitmapListener) {
        this.bitmapListener = bitmapListener;
    }

    public void setRequestListener(ImageListeners.RequestListener requestListener) {
        this.requestListener = requestListener;
    }

    public void show() {
        display(false);
    }

    public void load() {
        display(false);
    }

    /** As show, and hands the decoded bitmap to the bitmap listener once the final image is set. */
    public void showWithController() {
        display(true);
    }

    public void prefetch() {
        if (uri == null) {
            return;
        }
        Fresco.getImagePipeline().prefetchToBitmapCache(buildRequest(), null);
    }

    public ImageRequest buildRequest() {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        ResizeOptions options = resizeOptions;
        if (options == null && compress && width > 0 && height > 0) {
            options = new ResizeOptions(width, height);
        }
        if (options == null && resize && frescoView != null
                && frescoView.getWidth() > 0 && frescoView.getHeight() > 0) {
            options = new ResizeOptions(frescoView.getWidth(), frescoView.getHeight());
        }
        if (options != null) {
            builder.setResizeOptions(options);
        }
        if (requestListener != null) {
            final ImageListeners.RequestListener listener = requestListener;
            builder.setRequestListener(new BaseRequestListener() {
                @Override
                public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
                    listener.onRequestStart(request, callerContext, requestId, isPrefetch);
                }

                @Override
                public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
                    listener.onRequestFailure(request, requestId, throwable, isPrefetch);
                }

                @Override
                public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
                    listener.onRequestSuccess(request, requestId, isPrefetch);
                }
            });
        }
        return builder.build();
    }

    public void display(final boolean deliverBitmap) {
        if (frescoView == null || uri == null) {
            return;
        }
        if (width > 0 || height > 0) {
            ViewGroup.LayoutParams params = layoutParams != null ? layoutParams : frescoView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            }
            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
            layoutParams = params;
        }
        if (layoutParams != null) {
            frescoView.setLayoutParams(layoutParams);
        }
        final Uri shownUri = uri;
        final ImageListeners.ControllerListener listener = controllerListener;
        final ImageListeners.BitmapListener bitmapTarget = deliverBitmap ? bitmapListener : null;
        final ImageListeners.UriListener uriTarget = uriListener;
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(buildRequest())
                .setOldController(frescoView.getController())
                .setAutoPlayAnimations(autoPlayAnimations);
        builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {
                if (listener != null) {
                    listener.onFinalImageSet(id, callerContext);
                }
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                if (uriTarget != null) {
                    uriTarget.onImageUri(shownUri, id);
                }
                if (bitmapTarget != null && imageInfo instanceof CloseableStaticBitmap) {
                    Bitmap bitmap = ((CloseableStaticBitmap) imageInfo).getUnderlyingBitmap();
                    bitmapTarget.onBitmap(bitmap);
                }
                if (listener != null) {
                    listener.onAnimatedImageSet(id, imageInfo, animatable);
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (listener != null) {
                    listener.onControllerFailure(id, throwable);
                }
            }
        });
        frescoView.setController(builder.build());
    }
}
