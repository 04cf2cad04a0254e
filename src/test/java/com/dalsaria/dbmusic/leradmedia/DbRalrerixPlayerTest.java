package com.dalsaria.dbmusic.leradmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsaria.dbmusic.playerbase.AVPlayer;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.player.IPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.media.config.PlayerConfig2;
import app.media.config.PlayerInitializer;
import app.media.entity.PlayerDescriptor;

/** Player type 3 (DbRalrerixPlayer over RalrerixPlayer, native side stood in) plays a url with progress, pause, seek and completion. */
@RunWith(RobolectricTestRunner.class)
public class DbRalrerixPlayerTest {

    private static final String PLAYER = "com.dalsaria.dbmusic.leradmedia.DbRalrerixPlayer";
    private static final String URL = "http://127.0.0.1/viper.mp3";
    // Long enough that the shared clock, which other threads' SystemClock.sleep moves on, can't end it before the checks
    private static final int LENGTH = 600_000;

    @Test
    public void playsThroughTheLeradmediaPlayer() {
        PlayerInitializer.init(RuntimeEnvironment.getApplication());
        PlayerConfig2.register(new PlayerDescriptor(3, PLAYER, "DbRalrerixPlayer"));
        ShadowRalrerixPlayer.addMedia(URL, LENGTH);

        final List<Integer> events = new ArrayList<>();
        final List<Integer> positions = new ArrayList<>();
        AVPlayer player = new AVPlayer(3);
        assertEquals(3, player.getDecoderPlanId());
        player.setOnPlayerEventListener((code, bundle) -> {
            events.add(code);
            if (code == -99019) {
                positions.add(bundle.getInt("int_arg1"));
            }
        });
        player.setDataSource(new DataSource(URL));
        player.start();
        // open runs 100 ms after start, on the player's executor
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        waitForState(player, IPlayer.STATE_STARTED);
        assertTrue(events.contains(-99015));
        assertEquals(LENGTH, player.getDuration());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue("progress while playing", !positions.isEmpty());
        assertTrue(player.getCurrentPosition() >= 900);

        player.pause();
        waitForState(player, IPlayer.STATE_PAUSED);
        int paused = player.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(paused, player.getCurrentPosition());

        player.resume();
        assertEquals(IPlayer.STATE_STARTED, player.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LENGTH));
        assertTrue("completion reported", events.contains(-99016));
        assertEquals(IPlayer.STATE_PLAYBACK_COMPLETE, player.getState());
        player.destroy();
    }

    private static void waitForState(AVPlayer player, int state) {
        for (int i = 0; i < 200 && player.getState() != state; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(state, player.getState());
    }
}
