package com.dalsaria.dbmusic.playerbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.dalsaria.dbmusic.playerbase.config.PlayerConfig;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.player.IPlayer;
import com.dalsaria.dbmusic.playerbase.player.SysMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.media.config.PlayerConfig2;
import app.media.config.PlayerInitializer;
import app.media.entity.PlayerDescriptor;
import app.media.progress.ProgressManager;

/** The music player front plays a url on player type 2 (MediaPlayer): prepare, start, progress, pause, resume, seek, end. */
@RunWith(RobolectricTestRunner.class)
public class AVPlayerTest {

    private static final String URL = "http://127.0.0.1/song.mp3";

    @Test
    public void playsThroughSysMediaPlayerAndReportsProgress() {
        PlayerInitializer.init(RuntimeEnvironment.getApplication());
        PlayerConfig2.register(new PlayerDescriptor(2, SysMediaPlayer.class.getName(), "SysMediaPlayer"));
        PlayerConfig2.setPlayerType(2);
        ProgressManager.apply(new ProgressManager.ProgressConfig.Builder().setInterval(100).build());
        ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(URL),
                new ShadowMediaPlayer.MediaInfo(5000, 0));

        final List<Integer> events = new ArrayList<>();
        final List<Integer> positions = new ArrayList<>();
        AVPlayer player = new AVPlayer(PlayerConfig2.getDefaultPlanId());
        assertEquals(2, player.getDecoderPlanId());
        player.setOnPlayerEventListener((code, bundle) -> {
            events.add(code);
            if (code == -99019) {
                positions.add(bundle.getInt("int_arg1"));
                assertEquals(5000, bundle.getInt("int_arg2"));
            }
        });

        DataSource source = new DataSource(URL);
        player.setDataSource(source);
        player.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains(-99018));
        assertTrue(events.contains(-99004));
        assertEquals(IPlayer.STATE_STARTED, player.getState());
        assertEquals(5000, player.getDuration());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue("progress events while playing", positions.size() >= 5);

        player.pause();
        assertEquals(IPlayer.STATE_PAUSED, player.getState());
        int count = positions.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("no progress while paused", count, positions.size());

        player.resume();
        assertEquals(IPlayer.STATE_STARTED, player.getState());
        player.seekTo(4000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getCurrentPosition() >= 4000);
        assertTrue(events.contains(-99013));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue("completion reported", events.contains(-99016));
        assertEquals(IPlayer.STATE_PLAYBACK_COMPLETE, player.getState());

        player.destroy();
        assertEquals(IPlayer.STATE_IDLE, player.getState());
    }

    @Test
    public void unknownPlanFallsBackToSysMediaPlayer() {
        AVPlayer player = new AVPlayer(99);
        assertEquals(PlayerConfig.getDefaultPlan().getId(), player.getDecoderPlanId());
        Bundle none = null;
        player.option(-1000, none);
        player.destroy();
    }
}
