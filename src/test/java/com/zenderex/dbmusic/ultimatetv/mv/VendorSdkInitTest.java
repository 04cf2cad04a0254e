package com.zenderex.dbmusic.ultimatetv.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;

import com.dalsaria.dbmusic.playerbase.config.AppContextAttach;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.UltimateTvInitializer;
import com.zaltatro.ultimatetv.data.AccAppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.accompaniment.api.MusicApi;
import app.accompaniment.api.UserApi;
import app.player.prefs.PlayerSettings;
import standin.gateway.GatewayServer;

/**
 * The vendor KTV/MV SDK starts from the settings bundle the app builds (PID/PKEY, device,
 * user with VIP end time): it needs its three permissions, then counts as initialised and holds
 * the user, whose VIP counts only until its end time.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorSdkInitTest {

    private GatewayServer gateway;
    private Application app;

    @Before
    public void setUp() {
        gateway = GatewayServer.start(0);
        System.setProperty("standin.gateway", gateway.url());
        // A fresh process: no SDK singletons left from another test's application.
        UltimateTv.ultimateTv = null;
        UltimateTv.isInitialized = false;
        AccAppDatabase.instance = null;
        PlayerSettings.instance = null;
        MusicApi.instance = null;
        UserApi.instance = null;
        app = RuntimeEnvironment.getApplication();
        AppContextAttach.attach(app);
        // What androidx.startup's provider does for the SDK at process start (the manifest does not declare it yet).
        new UltimateTvInitializer().create(app);
        MvHelper.initUltimateTv(app);
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.gateway");
        gateway.stop();
    }

    @Test
    public void sdkStartsWithTheUserAndItsVipUntilItEnds() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(0, init(bundle(1)));
        assertFalse(UltimateTv.getInstance().notInitialized(app));
        assertTrue(UltimateTv.getInstance().isLogin());
        assertTrue(UltimateTv.getInstance().isVipForSong());

        assertEquals(0, init(bundle(-1)));
        assertTrue(UltimateTv.getInstance().isLogin());
        assertFalse("VIP counted after its end time", UltimateTv.getInstance().isVipForSong());
    }

    @Test
    public void sdkStaysUninitialisedWithoutItsPermissions() throws Exception {
        assertEquals(-3, init(bundle(1)));
        assertTrue(UltimateTv.getInstance().notInitialized(app));
    }

    private static int init(Bundle b) throws Exception {
        CompletableFuture<Integer> result = new CompletableFuture<>();
        MvHelper.initUltimateKtvSdk(b, (code, msg) -> result.complete(code));
        return result.get(10, TimeUnit.SECONDS);
    }

    /** The bundle AppManager.buildSettingBundle gives: a signed-in VIP whose VIP ends in vipDays days. */
    private static Bundle bundle(int vipDays) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Bundle b = new Bundle();
        b.putString("PID", "1001");
        b.putString("PKEY", "partner-key");
        b.putString("device_Id", "device-1");
        b.putBoolean("login_is", true);
        b.putLong("expire_Time", System.currentTimeMillis() / 1000 + 86400);
        b.putString("token", "tk-7");
        b.putString("user_Id", "u7");
        b.putString("user_name", "Singer");
        b.putString("USER_IS_VIP", "1");
        b.putString("vip_end_time", format.format(new Date(System.currentTimeMillis() + vipDays * 86400000L)));
        b.putString("ktv_vip_end_time", "");
        return b;
    }
}
