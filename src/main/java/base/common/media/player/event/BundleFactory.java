package base.common.media.player.event;

import android.os.Bundle;
import com.dalsaria.dbmusic.playerbase.assist.BundlePool;

/**
 * Bundles for player events (BundlePool) under the name its callers import.
 */
public final class BundleFactory {

    private BundleFactory() {
    }

    public static Bundle create() {
        return BundlePool.obtain();
    }

    public static Bundle obtain() {
        return BundlePool.obtain();
    }
}
