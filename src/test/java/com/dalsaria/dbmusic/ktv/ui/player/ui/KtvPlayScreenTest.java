// Row 8.2
package com.dalsaria.dbmusic.ktv.ui.player.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.screens.BackendCase;
import standin.gateway.GatewayServer;

/**
 * Job 8.2, the KTV player screen: for a signed-in user it builds with its player view (which subscribes to the
 * player's bus before its view model is set) and the ordered-list rows of its right panel.
 */
@RunWith(RobolectricTestRunner.class)
public class KtvPlayScreenTest extends BackendCase {

    private final GatewayServer gateway = GatewayServer.start(0);

    @After
    public void stopGateway() {
        System.clearProperty("standin.gateway");
        gateway.stop();
    }

    @Test
    public void playerScreenBuildsForASignedInUser() throws Exception {
        System.setProperty("standin.gateway", gateway.url());
        login("13800000120");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KtvPlayActivity.class).putExtra("id", "1001");
        KtvPlayActivity screen = Robolectric.buildActivity(KtvPlayActivity.class, intent).setup().get();

        assertFalse(screen.isFinishing());
        assertNotNull(screen.getMBinding().ktvView.ktvPlayerViewModel);
        assertNotNull(screen.getMBinding().ktvRightView);
    }
}
