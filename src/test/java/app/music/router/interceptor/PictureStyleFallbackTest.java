package app.music.router.interceptor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.AppCore;

/** Job 14.3: the picture style without at least three own pictures falls back to the normal player and is reset. */
@RunWith(RobolectricTestRunner.class)
public class PictureStyleFallbackTest {

    @Test
    public void pictureStyleWithoutPicturesPlaysNormally() {
        AppCore.getInstance().getPlaylistStore().setQuality(4);
        String route = new PlayRouteRewriter().rewriteRoute("music://play?id=p1");
        ShadowLooper.idleMainLooper();
        assertEquals("music://play?id=p1", route);
        assertEquals(0, AppCore.getInstance().getPlaylistStore().getVolume());
    }
}
