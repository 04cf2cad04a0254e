package com.dalsaria.edeviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 18.5: the device id service gives this device one id, and the same id on every later call. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    @Test
    public void deviceIdAndUuidStayTheSame() {
        Application app = RuntimeEnvironment.getApplication();
        String id = DeviceUtils.getDeviceIdByHardware(app);
        assertTrue("device id too short: " + id, id.length() > 5);
        assertEquals(id, DeviceUtils.getDeviceIdByHardware(app));
        String uuid = DeviceUtils.getUUID(app);
        assertTrue(uuid.length() > 5);
        assertEquals(uuid, DeviceUtils.getUUID(app));
    }
}
