package com.dalsaria.dbmusic.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.foreign.ForeignPlayActivity;
import com.dalsaria.dbmusic.model.foreign.ForeignRouterActivity;
import com.dalsaria.dbmusic.model.html.HtmlActivity;
import com.dalsaria.dbmusic.model.upload.service.WebService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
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

import app.core.AppCore;
import app.core.DeviceInfo2;
import app.start.Started;

/**
 * LAN GETs to the upload web server's /deviceid, /router, /weburl and /voice_search reach the open debug
 * test screen, which fills the matching field; OK on the field's button then sets the device id, opens the route
 * (a foreign-router intent carrying the route), opens the web page (HtmlActivity with the url) or runs the voice
 * search (a foreign-play intent with the search uri).
 */
@RunWith(RobolectricTestRunner.class)
public class LanDebugCommandTest {
    private final String storedId = AppCore.getInstance().getStorage().getDeviceId();
    private final String customId = DeviceInfo2.getInstance().customDeviceId;

    @After
    public void restoreDeviceId() {
        AppCore.getInstance().getStorage().setDeviceId(storedId);
        DeviceInfo2.getInstance().setCustomDeviceId(customId);
    }

    private static void get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(1000);
        conn.setReadTimeout(5000);
        try (InputStream in = conn.getInputStream()) {
            in.readAllBytes();
        } finally {
            conn.disconnect();
        }
    }

    /** Sends the command and waits until the field shows the expected text; presses the field's button. */
    private static Intent command(TestActivity screen, String url, int field, String expected, int button) throws Exception {
        get(url);
        TextView view = screen.findViewById(field);
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && !expected.equals(view.getText().toString()); Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(expected, view.getText().toString());
        DebugKeys.ok(screen.findViewById(button));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void commandsFillTestScreenAndItsButtonsAct() throws Exception {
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
                    get(base + "/weburl");
                    break;
                } catch (IOException notYet) {
                    if (System.currentTimeMillis() > end) {
                        throw notYet;
                    }
                }
            }
            shadowOf(app).clearNextStartedActivities();

            command(screen, base + "/deviceid?deviceid=dev-15-3", R.id.deviceId, "dev-15-3", R.id.test_set_device_id);
            assertEquals("dev-15-3", AppCore.getInstance().getStorage().getDeviceId());
            assertEquals("dev-15-3", DeviceInfo2.getInstance().getDeviceId());

            Intent route = command(screen, base + "/router?path=music%3A%2F%2Fsinger&id=7", R.id.edit_router, "music://singer?id=7", R.id.test_open_route);
            assertEquals("com.dalsaria.dbchangchang.action.foreign_router", route.getAction());
            assertEquals(ForeignRouterActivity.class.getName(), route.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
            JsonObject config = JsonParser.parseString(route.getData().getQueryParameter("path")).getAsJsonObject();
            assertEquals("music://singer?id=7", config.get("link").getAsString());
            assertEquals(1, config.get("jump_type").getAsInt());

            Intent page = command(screen, base + "/weburl?weburl=" + Uri.encode("http://lan.example/help"), R.id.edit_ip, "http://lan.example/help", R.id.test_open_web);
            assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("http://lan.example/help", page.getStringExtra("url"));

            String voice = "music://com.dalsaria.dbchangchang/search_voice";
            Intent search = command(screen, base + "/voice_search?uri=" + Uri.encode(voice) + "&song=" + Uri.encode("冰雨"), R.id.edit_voice_search, voice + "?song=冰雨", R.id.test_voice_search);
            assertEquals("com.dalsaria.dbchangchang.action.foreign_play", search.getAction());
            assertEquals(ForeignPlayActivity.class.getName(), search.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
            assertEquals(voice + "?song=冰雨", search.getDataString());
        } finally {
            web.destroy();
            controller.pause().stop().destroy();
        }
    }
}
