package app.music.router.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AppCore;

/** With a screensaver style saved, every play route opens that style's full-screen player with the same parameters. */
@RunWith(RobolectricTestRunner.class)
public class ScreensaverStyleRouteTest {

    @Test
    public void playRouteFollowsSavedStyle() {
        PlayRouteRewriter rewriter = new PlayRouteRewriter();
        AppCore.getInstance().getPlaylistStore().setQuality(5);
        String album = rewriter.rewriteRoute("music://play?type=3&id=p1");
        assertTrue(album, album.startsWith("music://screensaver-album?"));
        assertTrue(album, album.contains("id=p1") && album.contains("type=3"));

        AppCore.getInstance().getPlaylistStore().setQuality(0);
        assertEquals("music://play", rewriter.rewriteRoute("music://play?id=p1").split("\\?")[0]);
        assertEquals("music://singer?id=s1", rewriter.rewriteRoute("music://singer?id=s1"));
    }
}
