package com.dalsaria.dbmusic.model.foreign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppCore;

/**
 * The external lyric-show toggle (operate type 20): over a screen it opens the lyric
 * screensaver and saves it as the play style; sent again it saves the plain player and opens the
 * song player.
 */
@RunWith(RobolectricTestRunner.class)
public class LyricShowToggleTest {

    @Test
    public void typeTwentyOpensAndClosesTheLyricShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppCore.getInstance().getPlaylistStore().setQuality(0);
        MusicSongPlayOperate operate = new MusicSongPlayOperate();
        Uri toggle = Uri.parse("music://operate?type=20");

        assertTrue(operate.handleRoute(app, operate.routeName, toggle, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppCore.getInstance().getPlaylistStore().getVolume());
        Intent lyricShow = shadowOf(screen).getNextStartedActivity();
        assertNotNull(lyricShow);

        assertTrue(operate.handleRoute(app, operate.routeName, toggle, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AppCore.getInstance().getPlaylistStore().getVolume());
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertNotNull(player);
        assertTrue(!lyricShow.getComponent().equals(player.getComponent()));
    }

}
