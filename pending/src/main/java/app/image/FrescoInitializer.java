package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.facebook.common.memory.MemoryTrimType;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import u.b.e.e.l;
import u.b.l.e.s;
import u.b.l.g.i;
import u.b.l.g.k;
import u.b.l.o.f;
import u.b.l.o.g;

/**
 * One-time setup of the image pipeline. The quality stored in compressQuality drives every URL
 * suffix and size that UrlUtils computes.
 */
public class FrescoInitializer {
    public static boolean initialized;
    public static final int FULL_PERCENT = 100;
    public static final int DEFAULT_QUALITY = 90;
    public static final int LOW_QUALITY = 40;
    /**
     * This field is public and writable, so assigning it directly changes later URLs and sizes
     * without calling init.
     */
    public static long compressQuality = DEFAULT_QUALITY; //存储的图片质量，0~100。100表示不压缩。

    public static void init(Context context, boolean isDebug) {
        initWithQuality(context, isDebug, DEFAULT_QUALITY);
    }

    public static void initWithQuality(Context context, boolean isDebug, long quality) {
        // Only the first call has any effect. A later call with another quality is ignored, and
        // compressQuality keeps the first value.
        if (initialized) {
            return;
        }
        Log.e("DBFresco","initConfig isDebug:" + isDebug +",compress:" + quality);
        // The flag is set before the setup below, so an exception further down still leaves it
        // true and every later call returns early.
        initialized = true;
        compressQuality = quality;
        Set<f> requestListeners = new HashSet<>();
        requestListeners.add(new g());
        l<s> mainDiskCacheConfig = new l<s>() {
            @Override
            public s get() {
                // 1 << 20 is 1,048,576. Both suppliers return identical values.
                return new s(1 << 20, 64, 1 << 20, 64, 1 << 20);
            }
        };

        l<s> smallImageDiskCacheConfig = new l<s>() {
            @Override
            public s get() {
                return new s(1 << 20, 64, 1 << 20, 64, 1 << 20);
            }
        };
        File baseDirectory;
        // Only API 19 exactly uses internal storage. Every other level uses the app's external
        // "fresco" directory.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            baseDirectory = context.getFilesDir();
        } else {
            baseDirectory = context.getExternalFilesDir("fresco");
        }
        // In bytes, 128L << 20 is 134,217,728 (128 MiB), 32L << 20 is 32 MiB and 8L << 20 is 8
        // MiB.
        u.b.c.b.b diskCacheConfig = u.b.c.b.b.a(context)
                .a(baseDirectory)
                .a("db_image")
                .a(128L << 20)
                .b(32L << 20)
                .c(8L << 20)
                .a(1)
                .a();

        u.b.e.i.c trimRegistry = u.b.e.i.d.a();
        trimRegistry.a(new u.b.e.i.b() {
            @Override
            public void a(MemoryTrimType trimType) {
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                // Types are matched by their suggested trim ratio, not by identity. Any type
                // sharing one of these three ratios also triggers the call below, and all others
                // do nothing.
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio()
                        == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio()
                        == suggestedTrimRatio) {

                    k.q().f().c();
                }
            }
        });

        i config = i.b(context)
                .a(mainDiskCacheConfig)
                .b(smallImageDiskCacheConfig)
                .a(diskCacheConfig)
                .b(requestListeners)
                .b(true)
                .a(trimRegistry)
                .a(5000)
                .a(Bitmap.Config.RGB_565)
                .a();
        u.b.h.b.a.d.a(context, config);
        setLogLevel(isDebug);
    }

    public static void setLogLevel(boolean isDebug) {
        if (isDebug) {
            u.b.e.g.a_2.b(Log.VERBOSE);
        } else {
            u.b.e.g.a_2.b(Log.WARN);
        }
    }
}
