package app.accompaniment;

import static org.junit.Assert.assertArrayEquals;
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
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.data.entity.PitchInfo;
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zenderex.dbmusic.ultimatetv.mv.MvHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.accompaniment.api.AccompanimentApi;
import app.accompaniment.api.MusicApi;
import app.accompaniment.api.MusicApi2;
import app.accompaniment.api.UserApi;
import app.accompaniment.data.AccompanimentRepository;
import app.lyric.LyricController;
import app.lyric.LyricErrorInfo;
import app.player.prefs.PlayerSettings;
import standin.gateway.GatewayServer;

/**
 * Singing a song: the KTV player's resource loader fetches an accompaniment's address
 * from the vendor gateway and downloads the file; a signed-in non-member gets five songs, the
 * sixth answers "no more free number" (-4); a downloaded file is used again, the lyric comes as a
 * file the lyric view loads, and without a signed-in user nothing is asked (-10).
 */
@RunWith(RobolectricTestRunner.class)
public class KtvAccompanimentTest {

    private GatewayServer gateway;
    private Application app;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.start(0);
        System.setProperty("standin.gateway", gateway.url());
        app = startSdk();
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.gateway");
        gateway.stop();
    }

    @Test
    public void nonMemberSingsFiveSongsThenIsRefused() throws Exception {
        initSdk(true);
        AccSourceManager loader = new AccSourceManager();
        for (int i = 1; i <= GatewayServer.FREE_KTV_SONGS; i++) {
            String accId = "100" + i;
            Result r = load(loader, accId);
            assertEquals(accId, 0, r.code.get(10, TimeUnit.SECONDS).intValue());
            String path = r.file.get(10, TimeUnit.SECONDS);
            AccompanimentInfo info = r.info.get(1, TimeUnit.SECONDS);
            try (InputStream served = new URL(info.getUrl()).openStream()) {
                assertArrayEquals(served.readAllBytes(), Files.readAllBytes(Paths.get(path)));
            }
        }
        Result sixth = load(loader, "1006");
        assertEquals(-4, sixth.code.get(10, TimeUnit.SECONDS).intValue());
        assertFalse(sixth.file.isDone());
    }

    @Test
    public void aDownloadedAccompanimentIsNotDownloadedAgain() throws Exception {
        initSdk(true);
        AccSourceManager loader = new AccSourceManager();
        String first = load(loader, "1001").file.get(10, TimeUnit.SECONDS);
        // The loader records the file's path just after reporting it.
        long end = System.currentTimeMillis() + 5000;
        while (AccompanimentRepository.getInstance().getAccompanimentPath("1001", false).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Result again = load(loader, "1001");
        assertEquals(first, again.file.get(10, TimeUnit.SECONDS));
        assertEquals(0, again.code.get(10, TimeUnit.SECONDS).intValue());
        assertEquals(1, gateway.requests().stream().filter(p -> p.startsWith("media/")).count());
    }

    @Test
    public void theLyricComesWithTheAccompanimentAsAFileTheLyricViewLoads() throws Exception {
        initSdk(true);
        Result r = new Result();
        new AccSourceManager().loadAccompaniment(app, "1002", false, false, null, false, r, false);
        LyricInfo lyric = r.lyric.get(10, TimeUnit.SECONDS);
        LyricErrorInfo loaded = LyricController.getInstance().loadLyric(lyric.getLyricFilePath());
        LyricController.getInstance().release();
        assertFalse(String.valueOf(loaded), loaded.hasError);
        assertTrue(loaded.lyricData.getRowBeginTimes().length > 0);
    }

    @Test
    public void noSignedInUserIsAskedToLogIn() throws Exception {
        initSdk(false);
        Result r = load(new AccSourceManager(), "1001");
        assertEquals(-10, r.code.get(10, TimeUnit.SECONDS).intValue());
        assertFalse(gateway.requests().contains("accompany/url"));
    }

    @Test
    public void aBatchMvInfoQueryIsAnsweredByTheGateway() throws Exception {
        initSdk(true);
        com.zaltatro.ultimatetv.api.model.Response<com.zaltatro.ultimatetv.entity.MvList> r =
                com.zaltatro.ultimatetv.api.UltimateKtvApi.getBatchQueryMvInfoList(new String[]{"4001"}).blockingFirst();
        assertEquals(r.getMsg(), 0, r.getCode());
        assertEquals(1, r.getData().getList().size());
    }

    @Test
    public void anotherAccountsLoginReplacesTheStoredOne() throws Exception {
        initSdk(true);
        UserAuth auth = new UserAuth();
        auth.setUserId("u9");
        auth.setToken("tk-9");
        auth.setExpireTime(System.currentTimeMillis() / 1000 + 86400);
        UserSessionManager.getInstance().saveUserAuth(auth);
        UserSessionManager.getInstance().currentUser = null;
        assertEquals("u9", UserSessionManager.getInstance().getCurrentUser().getUserId());
    }

    private static Result load(AccSourceManager loader, String accId) {
        Result r = new Result();
        loader.loadAccompanimentWithFree(RuntimeEnvironment.getApplication(), accId, false, false, null, r, false);
        return r;
    }

    /** Starts the SDK the way InitService's queue does, from the app's settings bundle. */
    /** The vendor SDK as a fresh process starts it (no singletons left from another test's application). */
    public static Application startSdk() {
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
        return app;
    }

    /** Initializes the KTV SDK as the app does, for a signed-in user or not. */
    public static void initSdk(boolean signedIn) throws Exception {
        Bundle b = new Bundle();
        b.putString("PID", "1001");
        b.putString("PKEY", "partner-key");
        b.putString("device_Id", "device-1");
        b.putBoolean("login_is", signedIn);
        b.putLong("expire_Time", System.currentTimeMillis() / 1000 + 86400);
        b.putString("token", "tk-8");
        b.putString("user_Id", "u8");
        b.putString("USER_IS_VIP", "0");
        CompletableFuture<Integer> done = new CompletableFuture<>();
        MvHelper.initUltimateKtvSdk(b, (code, msg) -> done.complete(code));
        assertEquals(0, done.get(10, TimeUnit.SECONDS).intValue());
    }

    /** What the loader reports for one accompaniment. */
    static class Result implements ResourceDownloadCallback {
        final CompletableFuture<Integer> code = new CompletableFuture<>();
        final CompletableFuture<AccompanimentInfo> info = new CompletableFuture<>();
        final CompletableFuture<String> file = new CompletableFuture<>();
        final CompletableFuture<LyricInfo> lyric = new CompletableFuture<>();

        @Override public void onAccompanimentResult(int c, AccompanimentInfo accInfo, String msg) {
            info.complete(accInfo);
            code.complete(c);
        }
        @Override public void onFileResult(int c, String filePath, String msg) {
            if (c == 0) {
                file.complete(filePath);
            } else {
                file.completeExceptionally(new AssertionError("download failed " + c + " " + msg));
            }
        }
        @Override public void onLyricResult(int c, LyricInfo lyricInfo, String songId) {
            if (c == 0 && lyricInfo != null) {
                lyric.complete(lyricInfo);
            } else {
                lyric.completeExceptionally(new AssertionError("no lyric " + c));
            }
        }
        @Override public void onStatus(int status) { }
        @Override public void onMvResult(int c, MvInfo mvInfo, String songId) { }
        @Override public void onPitchResult(int c, PitchInfo pitchInfo, String songId) { }
        @Override public void onSingerPhotoResult(int c, SingerPhotoInfo photo, String msg) { }
    }
}
