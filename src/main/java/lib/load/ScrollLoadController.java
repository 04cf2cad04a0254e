package lib.load;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * 列表滚动时暂停图片加载、停下后恢复（Fresco 的图片管线）；预取图片到内存缓存
 */
public final class ScrollLoadController {

    private static final ScrollLoadController INSTANCE = new ScrollLoadController();

    private ScrollLoadController() {
    }

    public static ScrollLoadController getInstance() {
        return INSTANCE;
    }

    /**
     * Fresco 已初始化
     */
    public static boolean isInitialized() {
        return Fresco.hasBeenInitialized();
    }

    public static boolean isEnabled() {
        return isInitialized();
    }

    public void pause() {
        if (isInitialized()) {
            Fresco.getImagePipeline().pause();
        }
    }

    public void resume() {
        if (isInitialized()) {
            Fresco.getImagePipeline().resume();
        }
    }

    public void pauseLoad() {
        pause();
    }

    public void resumeLoad() {
        resume();
    }

    public void prefetch(Uri uri) {
        if (isInitialized() && uri != null) {
            Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(uri), null);
        }
    }
}
