package app.playback.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.home.AuditionDialog;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.MusicPermissions;
import app.paging.DataSource2;
import app.player.client.MusicManager;
import app.router.operate.PlayPermissionCheck;
import app.screens.BackendCase;

/**
 * A guest plays a playlist through PlayerManager and the song it starts at plays; pause, play, pause, play
 * each show in the session, the song going on from where it was paused; next moves the
 * queue to the following song, a VIP-only one the guest hears as a trial; a seek past the trial's end goes
 * through the permission check, which asks the guest for VIP (the trial prompt) instead of seeking.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerFacadeTest extends BackendCase {

    @Test
    public void listPlaysPausesResumesNextMovesPermissionAsksForVip() {
        switchUser(new UserBean("-1"));
        MusicManager music = readyToPlay();
        Robolectric.buildActivity(FragmentActivity.class).setup(); // the screen on top, where the prompt shows
        PlayerManager player = PlayerManager.getInstance();
        play(music, "p3", 1, "10011"); // 10010, 10011, 10012 (VIP)

        // pause, play, pause, play: the session follows each, and the song goes on from where it was paused
        long paused = 0;
        for (int i = 0; i < 2; i++) {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // three seconds of the song
            player.pause();
            await("paused " + i, music::isPaused);
            long at = music.mediaController.getPlaybackState().getPosition();
            assertTrue("paused at " + at + " after " + paused, at >= paused + 3000);
            paused = at;
            player.play();
            await("playing again " + i, music::isPlaying);
        }

        player.next(); // the VIP song: a guest gets its trial
        await("10012 trial playing", () -> "10012".equals(music.getCurrentPlayMediaId()) && music.isPlaying()
                && MusicPermissions.isTrialSong(player.getCurrentSong()));

        player.checkPermission(70_000, new PlayPermissionCheck(null)); // as the remote's fast-forward does
        await("VIP prompt", () -> ShadowDialog.getLatestDialog() instanceof AuditionDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("10012", ((AuditionDialog) ShadowDialog.getLatestDialog()).song.getSongId());
        ShadowDialog.getLatestDialog().dismiss(); // and its countdown with it, which would close it in a later test
    }

    /**
     * The app ready to play as on the box: its network up, the decoder's answer for the stand-in's songs (three minutes
     * of audio), MusicManager connected to this start's service.
     */
    public static MusicManager readyToPlay() {
        networkUp();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        return connect();
    }

    /** OK on a playlist's song: the list's first page as its screen loads it, played from that song, which then plays. */
    public static void play(MusicManager music, String listId, int index, String songId) {
        startPlaying(listId, index);
        await(songId + " playing", () -> songId.equals(music.getCurrentPlayMediaId()) && music.isPlaying());
    }

    /** OK on a playlist's song: the list's first page as its screen loads it, handed to the player from that song. */
    public static void startPlaying(String listId, int index) {
        DataSource2<SongBean> source = new SongDataFactorys().createData(3);
        Bundle id = new Bundle();
        id.putString("id", listId);
        source.restoreState(id);
        List<SongBean> songs = firstPage(source);
        assertTrue(PlayerManager.getInstance().playList(true, source.type(), source.getTitle(), songs, index));
    }

    /** The player client, connected to this start's service as in a new process. */
    public static MusicManager connect() {
        MusicManager music = MusicManager.getInstance();
        music.disconnect();
        music.mediaBrowser = null;
        music.init(RuntimeEnvironment.getApplication());
        await("connected", () -> music.mediaController != null);
        return music;
    }

    /** The box's network: connected with internet. */
    public static void networkUp() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
