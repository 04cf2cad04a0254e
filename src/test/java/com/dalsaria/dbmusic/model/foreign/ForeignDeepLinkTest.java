package com.dalsaria.dbmusic.model.foreign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dalsaria.dbmusic.common.helper.pagestate.LayoutActivationError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.start.Started;
import standin.backend.BackendServer;

/**
 * Job 18.1: an outside VIEW of music://com.dalsaria.dbchangchang/foreign_router?path=<jump JSON> opens
 * ForeignRouterActivity, which asks for device activation before routing; refused, it shows the activation-error
 * page and opens no screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ForeignDeepLinkTest {
    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = BackendServer.start(0);
        System.setProperty("standin.api", backend.url());
    }

    @After
    public void stopBackend() {
        System.clearProperty("standin.api");
        backend.stop();
    }

    @Test
    public void unactivatedDeviceIsNotRouted() throws Exception {
        Started.await();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        String jump = Uri.encode("{\"jump_type\":1,\"link\":\"music://screensaver\"}");
        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse("music://com.dalsaria.dbchangchang/foreign_router?path=" + jump));
        ForeignRouterActivity activity = Robolectric.buildActivity(ForeignRouterActivity.class, view).setup().get();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                && activity.mLoadService.getCurrentCallback() != LayoutActivationError.class; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(LayoutActivationError.class, activity.mLoadService.getCurrentCallback());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
