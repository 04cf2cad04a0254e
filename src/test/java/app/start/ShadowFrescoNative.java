/*
 * Stand-ins for two native calls of the image library's post-processing (its native library can't load on a desktop
 * JVM): the bitmap copy and the iterative box blur that ImageLoader's blurred backgrounds use, done in Java.
 * Registered for every test and the start command in robolectric.properties.
 */
package app.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class ShadowFrescoNative {

    /**
     * Restarts the image library with the encoded pictures in Java memory: its native memory library does not load on
     * a desktop JVM, and a res:// or downloaded picture would crash its IO thread (the app's crash handler then ends the run).
     */
    public static void keepPicturesInJavaMemory() {
        com.facebook.drawee.backends.pipeline.Fresco.shutDown();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(org.robolectric.RuntimeEnvironment.getApplication(),
                com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(org.robolectric.RuntimeEnvironment.getApplication())
                        .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY)
                        .experiment().setNativeCodeDisabled(true).build());
    }

    @Implements(className = "com.facebook.imagepipeline.nativecode.Bitmaps", isInAndroidSdk = false)
    public static class ShadowBitmaps {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static void copyBitmap(Bitmap dest, Bitmap src) {
            new Canvas(dest).drawBitmap(src, 0, 0, null);
        }
    }

    @Implements(className = "com.facebook.imagepipeline.nativecode.NativeBlurFilter", isInAndroidSdk = false)
    public static class ShadowNativeBlurFilter {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static void iterativeBoxBlur(Bitmap bitmap, int iterations, int radius) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] px = new int[w * h];
            bitmap.getPixels(px, 0, w, 0, 0, w, h);
            for (int i = 0; i < iterations; i++) {
                px = pass(px, w, h, radius, 1, w);
                px = pass(px, w, h, radius, w, 1);
            }
            bitmap.setPixels(px, 0, w, 0, 0, w, h);
        }

        /** One box pass along rows (step 1) or columns (step w), each channel averaged over 2r+1 pixels. */
        private static int[] pass(int[] in, int w, int h, int r, int step, int lineStep) {
            int[] out = new int[in.length];
            int lines = step == 1 ? h : w, len = step == 1 ? w : h;
            for (int line = 0; line < lines; line++) {
                int base = line * lineStep;
                for (int i = 0; i < len; i++) {
                    int a = 0, rr = 0, g = 0, b = 0, n = 0;
                    for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                        int c = in[base + k * step];
                        a += c >>> 24; rr += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                    }
                    out[base + i * step] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            return out;
        }
    }
}
