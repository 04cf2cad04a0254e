package com.dalsaria.dbmusic.model.welcome.ui;

import app.screens.BackendCase;

import static org.junit.Assert.assertEquals;

import com.dalsaria.dbmusic.common.helper.pagestate.LayoutActivationError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.start.Started;
import standin.backend.BackendServer;

/**
 * Job 1.2: the launcher's WelcomeActivity runs the channel ad (none here, so it goes on at once) together with
 * device activation; the stand-in refuses activation, so the splash ends on the activation-error page.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest extends BackendCase {
    @Test
    public void refusedActivationShowsErrorPage() throws Exception {
        Started.await();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                && welcome.loadService.getCurrentCallback() != LayoutActivationError.class; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(LayoutActivationError.class, welcome.loadService.getCurrentCallback());
    }
}
