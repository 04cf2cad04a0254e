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
import u.b.c.a.c;
import u.b.e.i.h;
import u.b.f.d;
import u.b.l.e.i;
import u.b.l.e.l;
import u.b.l.g.k;
import u.b.l.m.g;
import u.b.l.o.b;

public class ImageUtil {
    public static i animatedCache;
    public static Boolean animatedCacheReady;

    /**
     * Returns null for a null or empty URL, so callers must null-check the result before
     * subscribing to it.
     */
    public static d<Void> prefetchWithOptions(String imageUrl, b imagePipelineConfig) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }

        ImageRequestBuilder requestBuilder = ImageRequestBuilder.b(Uri.parse(imageUrl));
        requestBuilder.a(imagePipelineConfig);

        return u.b.h.b.a.d.b().h(requestBuilder.a(), null);
    }

    /**
     * Returns null for a null or empty URL, just like prefetchWithOptions.
     */
    public static d<Void> prefetchToDisk(String toUrl) {
        if (TextUtils.isEmpty(toUrl)) {
            return null;
        }

        ImageRequest imageRequest = ImageRequest.a(toUrl);
        return u.b.h.b.a.d.b().f(imageRequest, null);
    }

    public static void evictFromMemoryCache(Uri uri) {
        u.b.h.b.a.d.b().b(uri);
    }

    public static void evictFromDiskCache(Uri uri) {
        u.b.h.b.a.d.b().c(uri);
    }

    public static long getBitmapCacheSize() {
        return u.b.h.b.a.d.c().h().getSize();
    }

    /**
     * Sum of the two stores. For example, 20 MB from getBitmapCacheSize plus 5 MB from
     * getEncodedCacheSize gives 25 MB.
     */
    public static long getTotalCacheSize() {
        return getBitmapCacheSize() + getEncodedCacheSize();
    }

    public static long getEncodedCacheSize() {
        return u.b.h.b.a.d.c().k().getSize();
    }

    public static void clearMemoryCache() {
        u.b.h.b.a.d.b().b();
    }

    public static void clearDiskCache() {
        u.b.h.b.a.d.b().c();
    }

    public static void evictFromCache(Uri uri) {
        u.b.h.b.a.d.b().a(uri);
    }

    public static void clearAllCaches() {
        u.b.h.b.a.d.b().a();
    }

    public static boolean isInDiskCache(Uri uri) {
        return u.b.h.b.a.d.b().d(uri);
    }

    /**
     * Never returns null. The result is an empty string for an empty URL, for a key found in
     * neither store, or for an entry that is not a u.b.b.c with a file.
     */
    public static String getCachedFilePath(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            u.b.l.e.l pipelineFactory = l.a();
            ImageRequest imageRequest = ImageRequest.a(imageUrl);
            c cacheKey = (pipelineFactory.c(imageRequest, null));
            u.b.b.a_2 cachedReference = null;
            // The first store is checked with e() before b(), so a missing key falls through to
            // the second store.
            if (k.q().h().e(cacheKey)) {
                cachedReference = k.q().h().b(cacheKey);
            } else if (k.q().k().e(cacheKey)) {
                cachedReference = k.q().k().b(cacheKey);
            }
            if (cachedReference != null && cachedReference instanceof u.b.b.c) {
                File cachedFile = ((u.b.b.c) cachedReference).b();
                if (cachedFile != null) {
                    return cachedFile.getPath();
                }
            }
        }
        return "";

    }

    /**
     * The listener is called only when the data source yields a non-null result. Failures and
     * empty results are not reported. The bitmap passed on may be null, because
     * BitmapFactory.decodeStream returns null for undecodable data.
     */
    public static void loadBitmap(Uri uri, final ImageListeners.BitmapListener listener) {
        ImageRequest request = ImageRequest.a(uri);
        d<CloseableReference<PooledByteBuffer>> dataSource = u.b.h.b.a.d.b().b(request, null);
        dataSource.a(new u.b.f.c<CloseableReference<PooledByteBuffer>>() {
            @Override
            public void e(d<CloseableReference<PooledByteBuffer>> dataSource) {
            }

            @Override
            public void f(d<CloseableReference<PooledByteBuffer>> dataSource) {
                CloseableReference<PooledByteBuffer> result = dataSource.g();
                CloseableReference<PooledByteBuffer> reference;
                if (result != null) {
                    try {
                        reference = result.clone();
                        PooledByteBuffer buffer = reference.b();
                        InputStream inputStream = new h(buffer);
                        u.b.k.d.b(inputStream);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        if (listener != null) {
                            listener.onBitmap(bitmap);
                        }
                        inputStream.close();
                        result.close();
                        dataSource.close();
                    } catch (IllegalArgumentException | IOException | PooledByteBuffer.ClosedException e) {
                        Log.e("ImageUtil", "error:$e");
                    }
                }

            }
        }, u.b.e.c.i.a());
    }

    /**
     * animatedCacheReady has three states. Null means not tried yet. True means the cache was
     * found, and every call trims it. False means the lookup failed, and every later call does
     * nothing.
     */
    public static void trimAnimatedCache() {
        if (animatedCacheReady == null || animatedCacheReady) {
            if (animatedCache == null) {
                //这只是一个尝试性的处理，可能报错的 返回值可能为null
                try {
                    // Private fields are read by name, and this string must match the imported k
                    // class. A rename makes the lookup throw; the exception is logged,
                    // animatedCache stays null, and the flag becomes false.
                    Class<?> FrescoUtilClass = Class.forName("u.b.l.g.k");
                    Field mAnimatedFactoryField = FrescoUtilClass.getDeclaredField("mAnimatedFactory");
                    mAnimatedFactoryField.setAccessible(true);
                    Object mAnimatedFactory = mAnimatedFactoryField.get(u.b.h.b.a.d.c());

                    Class<?> animatedFactoryV2ImplClass = Class.forName("com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl");
                    Field mBackingCacheField = animatedFactoryV2ImplClass.getDeclaredField("mBackingCache");
                    mBackingCacheField.setAccessible(true);
                    animatedCache = (i) mBackingCacheField.get(mAnimatedFactory);
                } catch (Exception e) {
                    Log.i("FrescoUtil", e.getMessage(), e);
                }
            }

            if (animatedCache != null) {
                animatedCache.a();
                animatedCacheReady = true;
            } else {
                animatedCacheReady = false;
            }
        }
    }

    /**
     * Loads the URL after UrlUtils.toWebpUrl with animation autoplay off. Once the final image is
     * set, the view is resized to the image's width and height. The layout params are captured
     * here, so the view must already have them when this is called.
     */
    public static void loadIntoView(final DBFrescoView view, String url, int failureRes) {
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
            public void onAnimatedImageSet(String id, g imageInfo, Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                // Resize the view to the loaded image's dimensions
                int height = imageInfo.getHeight();
                int width = imageInfo.a();
                layoutParams.width = width;
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
            }
        });
        frescoView.load();
    }
}
