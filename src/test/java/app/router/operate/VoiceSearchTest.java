package app.router.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.KeyEvent;

import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutActivationError;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutBgLoading;
import com.dalsaria.dbmusic.model.foreign.ForeignPlayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Arrays;

import app.player.client.MusicManager;
import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screens;
import app.start.Started;

/**
 * A voice assistant's VIEW of music://com.dalsaria.dbchangchang/search_voice?key=... resolves, by the
 * manifest, to ForeignPlayActivity, which asks for device activation first; refused, it shows an error page.
 * Behind the check, as the screen does on success, the query is searched on /v2/search/voiceSearch and its first
 * result plays. OK on the net-error page's retry button shows the loading page and asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    @Test
    public void voiceLinkWaitsForActivationThenPlaysTheFirstResult() {
        Started.await();
        Application app = RuntimeEnvironment.getApplication();
        MusicManager music = playerConnected(app);

        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse("music://com.dalsaria.dbchangchang/search_voice?key=Slow%20River&song=Slow%20River"));
        // as the assistant's startActivity finds its target
        ResolveInfo found = app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen answers " + view.getData(), found);
        assertEquals(ForeignPlayActivity.class.getName(), found.activityInfo.name);
        assertTrue(found.activityInfo.exported);
        view.setClassName(found.activityInfo.packageName, found.activityInfo.name);
        ForeignPlayActivity screen = Robolectric.buildActivity(ForeignPlayActivity.class, view).setup().get();
        await("refused", () -> Arrays.asList(LayoutActivationError.class, LayoutNetError.class)
                .contains(screen.mLoadService.getCurrentCallback()));

        // behind the check: what the screen does on code 10
        screen.abstractOperate.handleUri(screen, screen.getIntent().getData(), screen.mCallBack);
        await("Slow River (10003) playing", () -> "10003".equals(music.getCurrentPlayMediaId()) && music.isPlaying());
        await("the screen hands over to the player", screen::isFinishing);
        screen.abstractOperate.dispatchUri(screen.getIntent().getData()); // stops its play polling, as onDestroy does
        music.pause();
    }

    @Test
    public void retryOnTheNetErrorPageShowsLoadingAndAsksAgain() {
        Started.await();
        Screens.online();
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("music://com.dalsaria.dbchangchang/search_voice?key=Slow%20River"));
        ForeignPlayActivity screen = Robolectric.buildActivity(ForeignPlayActivity.class, view.setClass(app, ForeignPlayActivity.class)).setup().get();
        await("the net-error page", () -> screen.mLoadService.getCurrentCallback() == LayoutNetError.class);
        long asked = server.requestLog().stream().filter(l -> l.contains("/v2/device/deviceActive")).count();
        Remote.press(screen.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(LayoutBgLoading.class, screen.mLoadService.getCurrentCallback());
        await("asked again", () -> server.requestLog().stream().filter(l -> l.contains("/v2/device/deviceActive")).count() > asked);
    }

    /**
     * The box on a network with internet, songs three minutes long to the decoder, and the player client connected
     * to this start's service (MusicManager outlives the app between tests in one JVM; a new process connects anew).
     */
    public static MusicManager playerConnected(Application app) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        MusicManager music = MusicManager.getInstance();
        music.disconnect();
        music.mediaBrowser = null;
        music.init(app);
        await("connected", () -> music.mediaController != null);
        return music;
    }
}
