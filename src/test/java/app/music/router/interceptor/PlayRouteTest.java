package app.music.router.interceptor;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AppCore;

/**
 * A play route opens the song player, or the screensaver style the user saved, with the
 * route's song parameters kept; other routes pass unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRouteTest {

    @Test
    public void playRouteOpensSavedScreensaverStyleWithItsParameters() {
        PlayRouteRewriter rewriter = new PlayRouteRewriter();
        AppCore.getInstance().getPlaylistStore().setQuality(0);
        Uri plain = Uri.parse(rewriter.rewriteRoute("music://play?id=s1&type=3&source=home"));
        assertEquals("music://play", plain.getScheme() + "://" + plain.getAuthority());
        assertEquals("s1", plain.getQueryParameter("id"));
        assertEquals("3", plain.getQueryParameter("type"));

        AppCore.getInstance().getPlaylistStore().setQuality(1);
        Uri lyric = Uri.parse(rewriter.rewriteRoute("music://play?id=s2"));
        assertEquals("screensaver-lyric-play", lyric.getAuthority());
        assertEquals("s2", lyric.getQueryParameter("id"));

        AppCore.getInstance().getPlaylistStore().setQuality(6);
        assertEquals("screensaver-pure-simple", Uri.parse(rewriter.rewriteRoute("music://play?id=s3")).getAuthority());
        assertEquals("music://playlist?id=7", rewriter.rewriteRoute("music://playlist?id=7"));
    }
}
