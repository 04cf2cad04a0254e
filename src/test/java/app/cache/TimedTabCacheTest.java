package app.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AppCore;

/** The home tabs' timed cache (lifetime in ms) answers until its lifetime ends, then answers nothing. */
@RunWith(RobolectricTestRunner.class)
public class TimedTabCacheTest {

    @Test
    public void entryLivesForItsLifetime() throws Exception {
        CacheInterface store = AppCore.getInstance().getStorage();
        store.saveTimedCache("/v3/musicLibrary/getMusicLibraryInfo", "[1]", 480000L);
        assertEquals("[1]", store.getTimedCache("/v3/musicLibrary/getMusicLibraryInfo"));

        store.saveTimedCache("/v3/variety/getVarietyInfo", "[2]", 50L);
        Thread.sleep(120);
        assertEquals("", store.getTimedCache("/v3/variety/getVarietyInfo"));
    }
}
