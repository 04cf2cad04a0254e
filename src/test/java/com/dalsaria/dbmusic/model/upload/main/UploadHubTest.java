package com.dalsaria.dbmusic.model.upload.main;

import app.screens.BackendCase;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.start.Started;
import standin.backend.BackendServer;

/**
 * The upload hub (music://upload) asks the server for the WeChat transfer code and then polls it for
 * pictures sent through WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadHubTest extends BackendCase {
    private boolean asked(String path) {
        for (String line : server.requestLog()) {
            if (line.contains(path)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void hubPollsWechatPictures() throws Exception {
        Started.await();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<UpLoadActivity> hub = Robolectric.buildActivity(UpLoadActivity.class).setup();
        try {
            for (long end = System.currentTimeMillis() + 10_000; !asked("/v3/wechatMsg/getDeviceWechatImg")
                    && System.currentTimeMillis() < end; Thread.sleep(50)) {
                app.screens.Screens.idle(20);
            }
            assertTrue(asked("/v3/wechatMsg/getDeviceGetWechatMsgInfo"));
            assertTrue("pictures not polled: " + server.requestLog(), asked("/v3/wechatMsg/getDeviceWechatImg"));
        } finally {
            hub.pause().stop().destroy();
        }
    }
}
