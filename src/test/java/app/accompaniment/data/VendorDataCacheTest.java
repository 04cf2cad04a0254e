// Row 8.14
package app.accompaniment.data;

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
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zenderex.dbmusic.ultimatetv.mv.MvHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.accompaniment.CachePaths;
import app.accompaniment.UserSessionManager;
import app.accompaniment.api.AccompanimentApi;
import app.accompaniment.api.MusicApi;
import app.accompaniment.api.MusicApi2;
import app.accompaniment.api.UserApi;
import app.player.prefs.PlayerSettings;
import com.zaltatro.ultimatetv.api.model.Response;
import standin.gateway.GatewayServer;

/**
 * Job 8.14, the vendor SDK's data caches: a lyric fetched from the gateway is kept in the SDK's
 * database for a day, so asking again is answered from the cache without a second gateway
 * call; an accompaniment the gateway does not know is not cached.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorDataCacheTest {

    private GatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.start(0);
        System.setProperty("standin.gateway", gateway.url());
        // A fresh process: no SDK singletons left from another test's application.
        UltimateTv.ultimateTv = null;
        AccAppDatabase.instance = null;
        AccompanimentRepository.instance = null;
        UserSessionManager.instance = null;
        CachePaths.instance = null;
        PlayerSettings.instance = null;
        MusicApi.instance = null;
        MusicApi2.instance = null;
        AccompanimentApi.instance = null;
        UserApi.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        AppContextAttach.attach(app);
        new UltimateTvInitializer().create(app);
        MvHelper.initUltimateTv(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Bundle b = new Bundle();
        b.putString("PID", "1001");
        b.putString("PKEY", "partner-key");
        b.putString("device_Id", "device-1");
        b.putBoolean("login_is", true);
        b.putLong("expire_Time", System.currentTimeMillis() / 1000 + 86400);
        b.putString("token", "tk-14");
        b.putString("user_Id", "u14");
        b.putString("USER_IS_VIP", "0");
        CompletableFuture<Integer> done = new CompletableFuture<>();
        MvHelper.initUltimateKtvSdk(b, (code, msg) -> done.complete(code));
        assertEquals(0, done.get(10, TimeUnit.SECONDS).intValue());
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.gateway");
        gateway.stop();
    }

    @Test
    public void aFetchedLyricIsAnsweredFromTheCacheNextTime() {
        Response<LyricInfo> first = AccompanimentRepository.getInstance().getLyric("1002").blockingFirst();
        assertTrue(first.isSuccess());
        Response<LyricInfo> again = AccompanimentRepository.getInstance().getLyric("1002").blockingFirst();
        assertEquals(first.getData().getContent(), again.getData().getContent());
        assertEquals(1, gateway.requests().stream().filter("accompany/lyric"::equals).count());

        Response<LyricInfo> unknown = AccompanimentRepository.getInstance().getLyric("9999").blockingFirst();
        assertFalse(unknown.isSuccess() && unknown.getData() != null);
        AccompanimentRepository.getInstance().getLyric("9999").blockingFirst();
        assertEquals(3, gateway.requests().stream().filter("accompany/lyric"::equals).count());
    }
}
