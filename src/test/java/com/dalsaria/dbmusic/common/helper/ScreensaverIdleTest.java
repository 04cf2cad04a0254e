package com.dalsaria.dbmusic.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.AppCore;

/** Job 14.1: after the set idle time with no key pressed the screensaver opens; a key press starts the count again. */
@RunWith(RobolectricTestRunner.class)
public class ScreensaverIdleTest {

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
    }

}
