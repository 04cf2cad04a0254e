package app.audio.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.zaltatro.common.player.kgplayer.KGPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Trial playback: a trial song plays from its start and is paused by the player's progress
 * polling once it has played 59 s; a seek past 59 s in a trial ends it the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialPlaybackCapTest {

    static final String URL = "http://127.0.0.1:9/trial-song.mp3";

    @Test
    public void trialSongPlaysUntilFiftyNineSecondsThenPauses() throws Exception {
        SongPlayerManager player = playing();
        player.isTrial = true;
        player.handleMessage(Message.obtain(player.handler, SongPlayerManager.MSG_UPDATE_PROGRESS));
        for (int played = 0; played < 10000; played += 1000) {
            advance(1000);
        }
        assertEquals("trial stopped before its cap", KGPlayer.STATUS_PLAYING, player.player.getPlayStatus());

        while (player.player.getPlayStatus() == KGPlayer.STATUS_PLAYING && player.getCurrentPosition() < 70000) {
            advance(1000);
        }
        assertEquals(KGPlayer.STATUS_PAUSED, player.player.getPlayStatus());
        assertTrue(String.valueOf(player.getCurrentPosition()), player.getCurrentPosition() >= SongPlayerManager.TRY_LIMIT_MS);
    }

    @Test
    public void seekPastTheCapEndsATrial() throws Exception {
        SongPlayerManager player = playing();
        player.isTrial = true;
        player.seekTo(SongPlayerManager.TRY_LIMIT_MS + 1000);
        assertEquals(KGPlayer.STATUS_PAUSED, player.player.getPlayStatus());
        assertTrue(player.getCurrentPosition() < SongPlayerManager.TRY_LIMIT_MS);
    }

    @Test
    public void releaseStopsTheProgressPolling() throws Exception {
        SongPlayerManager player = playing();
        player.handleMessage(Message.obtain(player.handler, SongPlayerManager.MSG_UPDATE_PROGRESS));
        player.release();
        assertFalse(player.handler.hasMessages(SongPlayerManager.MSG_UPDATE_PROGRESS));
    }

    /** A song opened, prepared and started the way playNetMusic does it. */
    private static SongPlayerManager playing() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(180000, 0));
        SongPlayerManager player = new SongPlayerManager();
        player.openRange(URL, 0, 0);
        player.setDebug(true);
        player.stop();
        waitFor(() -> player.preparing);
        player.resume();
        waitFor(() -> player.player.getPlayStatus() == KGPlayer.STATUS_PLAYING);
        assertEquals(KGPlayer.STATUS_PLAYING, player.player.getPlayStatus());
        return player;
    }

    /** Lets ms of playing time pass, with the player's polling and fade threads keeping up. */
    private static void advance(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
