package com.dalsaria.dbmusic.model.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.TextUtils;

import com.dalsaria.dbmusic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.AppCore;
import app.start.Started;
import standin.backend.BackendServer;

/**
 * Job 18.8: the exit dialog asks /v5/adver/getAdverInfo for its ad and keeps it for the next exit; its exit
 * button runs the exit and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitAdTest {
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
    public void exitDialogLoadsAndKeepsAd() throws Exception {
        Started.await();
        AppCore.getInstance().getStorage().clearGlobalAdVip();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean exited = new AtomicBoolean();
        ExitDialog dialog = ExitDialog.newInstance(home, () -> exited.set(true));
        dialog.show();
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && TextUtils.isEmpty(AppCore.getInstance().getStorage().getGlobalAdVip()); Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        assertFalse("ad not kept", TextUtils.isEmpty(AppCore.getInstance().getStorage().getGlobalAdVip()));
        dialog.findViewById(R.id.dialog_add_exit_bt).performClick();
        assertTrue(exited.get());
        assertFalse(dialog.isShowing());
    }
}
