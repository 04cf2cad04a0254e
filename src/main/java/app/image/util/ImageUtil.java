/*
 * Wraps the Fresco image pipeline in static helpers for prefetching, evicting and clearing caches,
 * reading cache sizes and file paths, and loading a bitmap or a view. Most methods forward
 * straight to the global pipeline, so Fresco must be initialised before any call. The two static
 * fields are shared state used only by trimAnimatedCache. loadBitmap and loadIntoView deliver
 * results later through ImageListeners callbacks, not through return values.
 */
package app.image.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import app.image.UrlUtils;
import app.image.view.FrescoView;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.cache.CountingMemoryCache;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.listener.BaseRequestListener;

public class ImageUtil {
    /**
     * Backing cache taken out of the animated factory by reflection; stays null until
     * trimAnimatedCache finds it.
     */
    public static CountingMemoryCache animatedCache;
    /**
     * Three states: null means the reflective lookup has not run yet, true means it found the
     * cache, false means it failed and trimAnimatedCache does nothing from then on.
     */
    public static Boolean animatedCacheReady;

    /**
     * Returns null for a null or empty URL, so callers must check before using the DataSource. The
     * listener is attached to this request only, and the image is fetched and decoded into the
     * in-memory bitmap cache.
     */
    public static DataSource<Void> prefetchWithOptions(String imageUrl, BaseRequestListener imagePipelineConfig) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }

        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl));
        requestBuilder.setRequestListener(imagePipelineConfig);

        return com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().prefetchToBitmapCache(requestBuilder.build(), null);
    }

    /**
     * Also returns null for an empty URL; this variant stores only the encoded bytes in the disk
     * cache, without decoding.
     */
    public static DataSource<Void> prefetchToDisk(String toUrl) {
        if (TextUtils.isEmpty(toUrl)) {
            return null;
        }

        ImageRequest imageRequest = ImageRequest.fromUri(toUrl);
        return com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, null);
    }

    public static void evictFromMemoryCache(Uri uri) {
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().evictFromMemoryCache(uri);
    }

    public static void evictFromDiskCache(Uri uri) {
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().evictFromDiskCache(uri);
    }

    /**
     * Size of the main file cache on disk; getEncodedCacheSize reads the small-image file cache,
     * and getTotalCacheSize adds the two.
     */
    public static long getBitmapCacheSize() {
        return com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getMainFileCache().getSize();
    }

    public static long getTotalCacheSize() {
        return getBitmapCacheSize() + getEncodedCacheSize();
    }

    public static long getEncodedCacheSize() {
        return com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getSmallImageFileCache().getSize();
    }

    public static void clearMemoryCache() {
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearMemoryCaches();
    }

    public static void clearDiskCache() {
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearDiskCaches();
    }

    /**
     * Removes the URI from both memory and disk caches in one call.
     */
    public static void evictFromCache(Uri uri) {
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().evictFromCache(uri);
    }

    public static void clearAllCaches() {
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearCaches();
    }

    public static boolean isInDiskCache(Uri uri) {
        return com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isInDiskCacheSync(uri);
    }

    /**
     * Never returns null. The result is an empty string for an empty URL, for a key found in
     * neither store, or for an entry that is not a FileBinaryResource with a file.
     */
    public static String getCachedFilePath(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            DefaultCacheKeyFactory pipelineFactory = DefaultCacheKeyFactory.getInstance();
            ImageRequest imageRequest = ImageRequest.fromUri(imageUrl);
            // The encoded-cache key built with no caller context is the key that disk entries for
            // this URL are stored under.
            CacheKey cacheKey = (pipelineFactory.getEncodedCacheKey(imageRequest, null));
            com.facebook.binaryresource.BinaryResource cachedReference = null;
            // The first store is checked with hasKey() before getResource(), so a missing key falls
            // through to the second store.
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                cachedReference = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
            } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                cachedReference = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
            }
            if (cachedReference != null && cachedReference instanceof com.facebook.binaryresource.FileBinaryResource) {
                File cachedFile = ((com.facebook.binaryresource.FileBinaryResource) cachedReference).getFile();
                if (cachedFile != null) {
                    return cachedFile.getPath();
                }
            }
        }
        return "";

    }

    /**
     * Fetches only the encoded bytes and decodes them with BitmapFactory in the result callback. A
     * failed fetch calls nothing on the listener, and bytes BitmapFactory cannot decode reach it
     * as a null bitmap.
     */
    public static void loadBitmap(Uri uri, final ImageListeners.BitmapListener listener) {
        ImageRequest request = ImageRequest.fromUri(uri);
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchEncodedImage(request, null);
        // The UI-thread immediate executor runs these callbacks on the main thread, so decoding
        // and onBitmap happen there.
        dataSource.subscribe(new com.facebook.datasource.BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
            }

            @Override
            public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                CloseableReference<PooledByteBuffer> result = dataSource.getResult();
                CloseableReference<PooledByteBuffer> reference;
                if (result != null) {
                    try {
                        // The clone is a separate reference that keeps the buffer alive while it
                        // is read; the clone, the original result and the data source are closed
                        // after the listener returns.
                        reference = result.clone();
                        PooledByteBuffer buffer = reference.get();
                        InputStream inputStream = new PooledByteBufferInputStream(buffer);
                        com.facebook.imageformat.ImageFormatChecker.getImageFormat(inputStream);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        if (listener != null) {
                            listener.onBitmap(bitmap);
                        }
                        inputStream.close();
                        reference.close();
                        result.close();
                        dataSource.close();
                    } catch (IllegalArgumentException | IOException | PooledByteBuffer.ClosedException e) {
                        Log.e("ImageUtil", "error:" + e, e);
                    }
                }

            }
        }, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Trace: on the first call animatedCacheReady is null, so the lookup runs; if it finds the
     * cache, the cache is cleared and the flag becomes true, and later calls skip the lookup and
     * only clear. If the lookup fails, the flag becomes false and every later call returns at
     * once.
     */
    public static void trimAnimatedCache() {
        if (animatedCacheReady == null || animatedCacheReady) {
            if (animatedCache == null) {
                //这只是一个尝试性的处理，可能报错的 返回值可能为null
                try {
                    // Reads the private animated factory from the pipeline factory, then its
                    // backing cache field as declared on AnimatedFactoryV2Impl. A missing class or
                    // field, a null factory or a factory of another type ends in the catch and
                    // leaves animatedCache null.
                    Class<?> FrescoUtilClass = Class.forName("com.facebook.imagepipeline.core.ImagePipelineFactory");
                    Field mAnimatedFactoryField = FrescoUtilClass.getDeclaredField("mAnimatedFactory");
                    mAnimatedFactoryField.setAccessible(true);
                    Object mAnimatedFactory = mAnimatedFactoryField.get(com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory());

                    Class<?> animatedFactoryV2ImplClass = Class.forName("com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl");
                    Field mBackingCacheField = animatedFactoryV2ImplClass.getDeclaredField("mBackingCache");
                    mBackingCacheField.setAccessible(true);
                    animatedCache = (CountingMemoryCache) mBackingCacheField.get(mAnimatedFactory);
                } catch (Exception e) {
                    Log.i("FrescoUtil", e.getMessage(), e);
                }
            }

            if (animatedCache != null) {
                animatedCache.clear();
                animatedCacheReady = true;
            } else {
                animatedCacheReady = false;
            }
        }
    }

    /**
     * Loads the URL into the view with animations not started automatically; of the three
     * callbacks, only the animated-image one does anything.
     */
    public static void loadIntoView(final DBFrescoView view, String url, int failureRes) {
        // Captured before loading, then changed in place by the callback and set back on the view
        // so the new size takes effect.
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        FrescoView frescoView = new FrescoView(view);
        frescoView.setImageUrl(UrlUtils.toWebpUrl(url));
        frescoView.setAutoPlayAnimations(false);
        frescoView.setControllerListener(new ImageListeners.ControllerListener() {
            @Override
            public void onControllerFailure(String id, Throwable throwable) {

            }

            @Override
            public void onFinalImageSet(String id, Object callerContext) {

            }

            @Override
            public void onAnimatedImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                // A null ImageInfo leaves the view's size unchanged.
                if (imageInfo == null) {
                    return;
                }
                // Resize the view to the loaded image's dimensions
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                // Sizes are raw image pixels: a 320x240 image makes the view 320 px wide and 240
                // px high.
                layoutParams.width = width;
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
            }
        });
        frescoView.load();
    }
}
