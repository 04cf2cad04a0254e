package com.dalsaria.dbmusic.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalsaria.jumpbridge.pay_main.ChannelPayHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ChannelPayHelper finds the push module by name and starts it for the channel; leaving
 * the app stops it. (No push provider SDK is in the build, so nothing arrives.)
 */
@RunWith(RobolectricTestRunner.class)
public class PushInitTest {

    @Test
    public void pushStartsForTheChannelAndStopsOnDestroy() {
        Application app = RuntimeEnvironment.getApplication();
        ChannelPayHelper.initPush(app, "");
        assertTrue(Push.isStarted());
        ChannelPayHelper.onDestroy(app);
        assertFalse(Push.isStarted());
    }
}
