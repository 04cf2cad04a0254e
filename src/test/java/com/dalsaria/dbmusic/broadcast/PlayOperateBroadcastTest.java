package com.dalsaria.dbmusic.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.welcome.ui.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.core.AppCore;
import app.data.repository.UserSettings;
import app.paging.DataSource2;
import app.playback.jump.PlayerManager;
import app.player.client.MusicManager;
import app.router.operate.VoiceSearchTest;
import app.screens.BackendCase;
import app.screens.Screens;
import app.start.Started;

/**
 * Another app's broadcast of com.dalsaria.dbmuisc.play.operate with music://com.dalsaria.dbchangchang/operate?type=N
 * reaches the manifest's MusicOperateBroadcast, whose operate chain acts on it: 8 goes home (WelcomeActivity in a
 * new, cleared task); 7 sets the play mode (modes 1 to 3 only), 17 and 18 the default quality (1, 2); 15 turns
 * background play on and 14 plays another song of the queue.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayOperateBroadcastTest extends BackendCase {

    private Application app;

    @Before
    public void started() {
        app = RuntimeEnvironment.getApplication();
        Started.await();
        // As the OS does, the manifest's receiver gets the broadcasts its whole intent-filter matches; Robolectric
        // registers it with the filter's actions only, which no broadcast carrying data (a music://... operate) matches.
        for (org.robolectric.shadows.ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.broadcastReceiver instanceof MusicOperateBroadcast) {
                app.unregisterReceiver(receiver.broadcastReceiver);
                for (android.content.IntentFilter filter : shadowOf(app.getPackageManager()).getIntentFiltersForReceiver(
                        new android.content.ComponentName(app, MusicOperateBroadcast.class))) {
                    app.registerReceiver(receiver.broadcastReceiver, filter, android.content.Context.RECEIVER_EXPORTED);
                }
            }
        }
    }

    /** As another app sends it (TestActivity.sendOperateBroadcast's action and data, no package). */
    private void send(String query) {
        Intent operate = new Intent("com.dalsaria.dbmuisc.play.operate");
        operate.setData(Uri.parse("music://com.dalsaria.dbchangchang/operate?" + query));
        app.sendBroadcast(operate);
        Screens.idle(100); // the frames coming as the clock moves: a layout waiting on one holds the broadcast back
    }

    /** Playlist p3 (10010, 10011, 10012) plays from its first song. */
    private void playP3(MusicManager music) {
        DataSource2<SongBean> source = new SongDataFactorys().createData(3);
        Bundle id = new Bundle();
        id.putString("id", "p3");
        source.restoreState(id);
        List<SongBean> songs = firstPage(source); // 10010, 10011, 10012
        assertTrue(PlayerManager.getInstance().playList(true, 3, "p3", songs, 0));
        await("10010 playing", () -> "10010".equals(music.getCurrentPlayMediaId()) && music.isPlaying());
    }

    @Test
    public void goHomeOpensWelcomeInNewTask() {
        send("type=8");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the broadcast opened no screen", started);
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, started.getFlags() & flags);
    }

    @Test
    public void playModeAndQualityTakeOnlyKnownValues() {
        int quality = AppCore.getInstance().getStorage().getDefaultQuality();
        try {
            send("type=7&play_mode=3");
            assertEquals(3, AppCore.getInstance().getPlaylistStore().getPlayMode());
            send("type=7&play_mode=4");
            assertEquals(3, AppCore.getInstance().getPlaylistStore().getPlayMode());
            send("type=7&play_mode=1");
            assertEquals(1, AppCore.getInstance().getPlaylistStore().getPlayMode());
            send("type=17");
            assertEquals(1, AppCore.getInstance().getStorage().getDefaultQuality());
            send("type=18");
            assertEquals(2, AppCore.getInstance().getStorage().getDefaultQuality());
        } finally {
            AppCore.getInstance().getStorage().setDefaultQuality(quality);
        }
    }

    @Test
    public void backgroundPlayOnThenRandomSongPlaysAnotherOfTheQueue() {
        UserSettings settings = AppCore.getInstance().getPlaylistStore();
        boolean background = settings.isEnabled();
        MusicManager music = VoiceSearchTest.playerConnected(app);
        try {
            playP3(music);

            send("type=15");
            assertTrue(settings.isEnabled());
            send("type=14");
            await("another song of the queue", () -> Arrays.asList("10011", "10012").contains(music.getCurrentPlayMediaId()));
        } finally {
            if (!background) {
                send("type=16"); // background play back off, as it was
            }
            music.pause();
        }
    }

    @Test
    public void seekToTimeWithoutNumberKeepsSongPlaying() {
        MusicManager music = VoiceSearchTest.playerConnected(app);
        try {
            playP3(music);

            send("type=11&time=1m");
            assertEquals("10010", music.getCurrentPlayMediaId());
            assertTrue(music.isPlaying());
        } finally {
            music.pause();
        }
    }
}
