// Row 13.5
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AppCore;
import app.core.AppManager;

/**
 * Job 13.5: clearing the cache from settings drops the cached server answers and the stored
 * prompts and player flag; a cached answer is served until its lifetime (milliseconds) is over.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearCacheTest {

    @Test
    public void clearCacheDropsCachedAnswersAndFlags() {
        CacheInterface storage = AppCore.getInstance().getStorage();
        storage.saveTimedCache("/v5/radio/radioList/1", "{\"radios\":[]}", 1000 * 60 * 60 * 24);
        storage.setLyricPromptShown();
        storage.setForciblyMediaplayer();
        assertEquals("{\"radios\":[]}", storage.getTimedCache("/v5/radio/radioList/1"));

        AppManager.getInstance().getTitle();
        assertEquals("", storage.getTimedCache("/v5/radio/radioList/1"));
        assertFalse(storage.isLyricPromptShown());
        assertFalse(storage.isForciblyMediaplayer());
    }

    @Test
    public void cachedAnswerExpiresAfterItsLifetime() throws Exception {
        CacheInterface storage = AppCore.getInstance().getStorage();
        storage.saveTimedCache("/v3/singer/list/1/1", "x", 200);
        assertEquals("x", storage.getTimedCache("/v3/singer/list/1/1"));
        Thread.sleep(300);
        assertTrue(storage.getTimedCache("/v3/singer/list/1/1").isEmpty());
    }
}
