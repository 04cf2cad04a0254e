package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.AppContextHolder;

/**
 * The channel comes from the manifest's UMENG_CHANNEL meta-data and selects the feature switches
 * (coocaa is a third-party channel); a missing or over-long channel falls back to znds.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSwitchTest {
    private Application app;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ChannelManager.cachedChannel = null;
    }

    private void manifestChannel(String channel) {
        Bundle meta = new Bundle();
        meta.putString("UMENG_CHANNEL", channel);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        ChannelManager.cachedChannel = null;
    }

    @Test
    public void manifestChannelSelectsFeatures() {
        manifestChannel("coocaa");
        assertEquals("coocaa", ChannelManager.currentChannel());
        assertTrue(ChannelManager.isCoocaa());
        assertTrue(ChannelManager.isThirdPartyChannel());
        assertFalse(ChannelManager.isDbosOrSonyChannel());
    }

    @Test
    public void overLongChannelFallsBackToDefault() {
        manifestChannel("sixteen-chars-xx");
        assertEquals("znds", ChannelManager.currentChannel());
        assertFalse(ChannelManager.isThirdPartyChannel());
    }
}
