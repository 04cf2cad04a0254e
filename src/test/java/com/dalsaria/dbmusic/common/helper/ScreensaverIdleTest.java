package com.dalsaria.dbmusic.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.model.play.ui.screensaver.ScreensaverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import app.core.AppCore;
import app.playback.jump.PlayerManager;
import app.screens.BackendCase;

/**
 * After the set idle time with no key pressed the screensaver opens; a key press starts the count
 * again; the screensaver shows a default singer picture filling the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensaverIdleTest extends BackendCase {

    @Test
    public void idleOpensScreensaverAndKeyRestartsCount() {
        AppCore.getInstance().getPlaylistStore().setScreensaverStartTime(2);
        // the top-activity tracker follows this test's application (an earlier test's may still be registered)
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(activity.getApplication()).clearNextStartedActivities();
        ScreensaverHelper.resetTimer();

        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        ScreensaverHelper.resetTimer();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNull(Shadows.shadowOf(activity.getApplication()).peekNextStartedActivity());

        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Intent shown = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(shown);
        assertEquals("com.dalsaria.dbmusic.model.play.ui.screensaver.ScreensaverActivity", shown.getComponent().getClassName());

        // the screensaver shows one of its default singer pictures over the whole screen
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        org.robolectric.android.controller.ActivityController<ScreensaverActivity> open = null;
        try {
            open = Robolectric.buildActivity(ScreensaverActivity.class, shown).setup();
            ScreensaverActivity saver = open.get();
            View screen = saver.getWindow().getDecorView();
            assertTrue("a picture set", saver.imageView.getController() != null);
            assertEquals(screen.getWidth(), saver.imageView.getWidth());
            assertEquals(screen.getHeight(), saver.imageView.getHeight());
        } finally {
            if (open != null) open.pause().stop().destroy(); // leaving the screensaver
            PlayerManager.getInstance().stop(); // it starts the random listening
        }
    }

}
