package app.screens;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.accompaniment.api.AccompanimentApi;
import app.accompaniment.api.MusicApi;
import standin.gateway.GatewayServer;

/**
 * Screen tests of the vendor SDK's players (KTV, MV): the backend and the gateway stand-in, the SDK's apis built on
 * this test's gateway as in a fresh process (not on an earlier test's, stopped, gateway), and the permissions a
 * device's user granted.
 */
public abstract class GatewayCase extends BackendCase {

    protected final GatewayServer gateway = GatewayServer.start(0);

    @Before
    public void startGateway() {
        System.setProperty("standin.gateway", gateway.url());
        AccompanimentApi.instance = null;
        MusicApi.instance = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopGateway() {
        System.clearProperty("standin.gateway");
        gateway.stop();
    }
}
