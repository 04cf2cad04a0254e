/*
 * Configures and starts the Fresco image pipeline once per process, with small in-memory caches, a
 * capped disk cache, request logging, downsampling and RGB_565 bitmaps. The chosen quality is kept
 * in the static compressQuality. UrlUtils reads that value for the quality parameter of image URLs
 * and for scaling requested widths and heights, so it should be set before any URL is built. Only
 * the first call to initWithQuality takes effect; later calls return at once, whatever quality or
 * debug flag they pass.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.facebook.common.memory.MemoryTrimType;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;

public class FrescoInitializer {
    /**
     * Set on the first initWithQuality call and never cleared, so the pipeline is configured at
     * most once.
     */
    public static boolean initialized;
    public static final int FULL_PERCENT = 100;
    public static final int DEFAULT_QUALITY = 90;
    public static final int LOW_QUALITY = 40;
    /**
     * Read by UrlUtils on every call; at 90, a requested width of 400 becomes 360 and the URL gets
     * q_90.
     */
    public static long compressQuality = DEFAULT_QUALITY; //存储的图片质量，0~100。100表示不压缩。

    public static void init(Context context, boolean isDebug) {
        initWithQuality(context, isDebug, DEFAULT_QUALITY);
    }

    public static void initWithQuality(Context context, boolean isDebug, long quality) {
        if (initialized) {
            return;
        }
        Log.e("DBFresco","initConfig isDebug:" + isDebug +",compress:" + quality);
        initialized = true;
        compressQuality = quality;
        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());
        Supplier<MemoryCacheParams> mainDiskCacheConfig = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                // Each supplier returns a 1 MiB cache of at most 64 entries, with a 1 MiB,
                // 64-entry eviction queue and a 1 MiB limit per entry; the same values serve both
                // the decoded bitmap cache and the encoded cache.
                return new MemoryCacheParams(1 << 20, 64, 1 << 20, 64, 1 << 20);
            }
        };

        Supplier<MemoryCacheParams> smallImageDiskCacheConfig = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return new MemoryCacheParams(1 << 20, 64, 1 << 20, 64, 1 << 20);
            }
        };
        File baseDirectory;
        // On API 19 the cache goes under internal app files; on every other level it goes under
        // the app's external "fresco" directory.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            baseDirectory = context.getFilesDir();
        } else {
            baseDirectory = context.getExternalFilesDir("fresco");
        }
        // The disk cache is capped at 128 MiB, dropping to 32 MiB when disk space is low and to 8
        // MiB when it is very low.
        com.facebook.cache.disk.DiskCacheConfig diskCacheConfig = com.facebook.cache.disk.DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(baseDirectory)
                .setBaseDirectoryName("db_image")
                .setMaxCacheSize(128L << 20)
                .setMaxCacheSizeOnLowDiskSpace(32L << 20)
                .setMaxCacheSizeOnVeryLowDiskSpace(8L << 20)
                .setVersion(1)
                .build();

        com.facebook.common.memory.MemoryTrimmableRegistry trimRegistry = com.facebook.common.memory.NoOpMemoryTrimmableRegistry.getInstance();
        trimRegistry.registerMemoryTrimmable(new com.facebook.common.memory.MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                // Trim types are matched by suggested ratio rather than identity, so any type
                // whose ratio equals one of these three also clears the disk caches, while all
                // others leave them alone.
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio()
                        == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio()
                        == suggestedTrimRatio) {

                    ImagePipelineFactory.getInstance().getImagePipeline().clearDiskCaches();
                }
            }
        });

        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(mainDiskCacheConfig)
                .setEncodedMemoryCacheParamsSupplier(smallImageDiskCacheConfig)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setRequestListeners(requestListeners)
                .setDownsampleEnabled(true)
                .setMemoryTrimmableRegistry(trimRegistry)
                .setHttpConnectionTimeout(5000)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(context, config);
        setLogLevel(isDebug);
    }

    /**
     * When isDebug is true, every Fresco FLog message is shown; otherwise only warnings and errors
     * pass. It can be called again later to switch levels.
     */
    public static void setLogLevel(boolean isDebug) {
        if (isDebug) {
            com.facebook.common.logging.FLog.setMinimumLoggingLevel(Log.VERBOSE);
        } else {
            com.facebook.common.logging.FLog.setMinimumLoggingLevel(Log.WARN);
        }
    }
}
