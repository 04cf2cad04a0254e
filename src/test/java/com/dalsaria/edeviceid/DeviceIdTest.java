package com.dalsaria.edeviceid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;

import com.dalsaria.dbmusic.test.TestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import app.core.DeviceInfo2;
import app.screens.BackendCase;
import app.start.Started;
import standin.deviceid.DeviceIdServer;

/**
 * Another app asks the device-id provider by its authority and gets its columns; a screen that shows the
 * device id, in a process that has none yet, reports the device to the device-id server with the app's own version
 * code and version name, each in its own field.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    private DeviceIdServer server;

    @Before
    public void startServer() {
        server = DeviceIdServer.start(0);
        System.setProperty("standin.deviceid", server.hostPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("standin.deviceid");
        server.stop();
    }

    @Test
    public void providerAnswersOutsideAndReportCarriesTheVersion() throws Exception {
        Started.await();
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo provider = app.getPackageManager().resolveContentProvider("com.dalsaria.dbchangchang.deviceid", 0);
        assertNotNull("no provider for the authority", provider);
        assertTrue(provider.exported);
        try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://com.dalsaria.dbchangchang.deviceid/device_table"),
                null, null, null, null)) {
            assertNotNull(cursor);
            assertArrayEquals(new String[] {"deviceid", "uuid", "expiredate"}, cursor.getColumnNames());
        }

        DeviceInfo2.getInstance().setDeviceId(null); // a new process has asked for no id yet
        ActivityController<TestActivity> screen = Robolectric.buildActivity(TestActivity.class).setup();
        try {
            String shown = ((TextView) screen.get().findViewById(com.dalsaria.dbmusic.R.id.info)).getText().toString();
            assertTrue(shown, shown.startsWith("DeviceId:"));
            BackendCase.await("device report", () -> !server.reports().isEmpty());
            Map<String, String> report = server.reports().get(0);
            PackageInfo own = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            assertEquals(String.valueOf(own.getLongVersionCode()), report.get("vcode"));
            assertEquals(own.versionName, report.get("vname"));
        } finally {
            screen.pause().stop().destroy();
        }
    }
}
