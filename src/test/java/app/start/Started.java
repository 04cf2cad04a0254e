package app.start;

import com.dalsaria.dbmusic.common.alpha.AlphaManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Lets the main looper run until the start's init tasks are done (some post to it, so no blocking wait). */
public final class Started {
    private Started() {
    }

    public static void await() {
        AlphaManager alpha = AlphaManager.getInstance(RuntimeEnvironment.getApplication());
        for (long end = System.currentTimeMillis() + 20_000; !alpha.isStartupFinished(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the start's init tasks did not finish");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
