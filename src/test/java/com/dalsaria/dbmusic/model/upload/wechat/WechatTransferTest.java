package com.dalsaria.dbmusic.model.upload.wechat;

import app.screens.BackendCase;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.start.Started;
import standin.backend.BackendServer;

/** Job 15.5: the WeChat transfer screen shows this device's own transfer code from /v3/wechatMsg/getDeviceGetWechatMsgInfo. */
@RunWith(RobolectricTestRunner.class)
public class WechatTransferTest extends BackendCase {
    @Test
    public void showsTransferCode() throws Exception {
        Started.await();
        WxActivity screen = Robolectric.buildActivity(WxActivity.class).setup().get();
        for (long end = System.currentTimeMillis() + 10_000; screen.inflate.tvAreaNetUrl.getText().length() == 0
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals("wx" + app.core.DeviceInfo2.getInstance().getDeviceId(), screen.inflate.tvAreaNetUrl.getText().toString());
    }
}
