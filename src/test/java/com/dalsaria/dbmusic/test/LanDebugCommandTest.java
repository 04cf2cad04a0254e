package com.dalsaria.dbmusic.test;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.dalsaria.dbmusic.model.upload.service.WebService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.start.Started;

/**
 * Job 15.3: LAN GETs to the upload web server's /deviceid and /router reach the open debug test screen, which
 * fills its device-id field and its route field (the route's query without "path").
 */
@RunWith(RobolectricTestRunner.class)
public class LanDebugCommandTest {

    private static void get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(1000);
        conn.setReadTimeout(5000);
        try (InputStream in = conn.getInputStream()) {
            while (in.read() >= 0) {
                // drain
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String await(android.widget.TextView field, String expected) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && !expected.equals(field.getText().toString()); Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        return field.getText().toString();
    }

    @Test
    public void commandsFillTestScreen() throws Exception {
        Started.await();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity screen = controller.get();
        Intent start = new Intent(app, WebService.class).setAction(WebService.ACTION_START_WEB_SERVICE);
        ServiceController<WebService> web = Robolectric.buildService(WebService.class, start).create().startCommand(0, 1);
        try {
            String base = "http://127.0.0.1:" + web.get().port;
            for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(50)) {
                ShadowLooper.idleMainLooper();
                try {
                    get(base + "/deviceid?deviceid=dev-15-3");
                    break;
                } catch (IOException notYet) {
                    if (System.currentTimeMillis() > end) {
                        throw notYet;
                    }
                }
            }
            assertEquals("dev-15-3", await(TestActivity.getBinding(screen).deviceId, "dev-15-3"));

            get(base + "/router?path=music%3A%2F%2Fsinger&id=7");
            assertEquals("music://singer?id=7", await(TestActivity.getBinding(screen).editRouter, "music://singer?id=7"));
        } finally {
            web.destroy();
            controller.pause().stop().destroy();
        }
    }
}
