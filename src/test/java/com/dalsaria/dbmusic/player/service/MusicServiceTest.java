package com.dalsaria.dbmusic.player.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.dalsaria.dbmusic.player.client.model.IMusicInfo;
import com.dalsaria.dbmusic.playerbase.config.AppContextAttach;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.player.MusicPlayerController;
import app.player.WakeLockManager;
import app.player.WakeLockManager2;
import app.player.client.metadata.MusicInfoConverter;

/**
 * MusicService plays a queued song through its MediaSession (its metadata carrying the song's singer id), asking for the song's
 * address by session event the way MusicManager is asked; its ACTION_CMD intent pauses and resumes it, twice, the
 * session showing each and the song going on from where it was paused. MusicManager's custom actions are handed to the session's callback directly.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    static final String URL = "http://127.0.0.1:9/song-1.mp3";

    @Test
    public void queuedSongPlaysAndCommandsPauseAndResumeIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextAttach.attach(app);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(180000, 0));
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // In the app the service's player is ready long before the first song is sent.
        waitFor(() -> ((MusicPlayerController) service.playbackManager.getPlayer()).player != null);
        IMusicInfo song = song("s1", "Song One", URL);
        MediaSessionCompat.Callback session = service.playbackManager.getSessionCallback();
        MediaControllerCompat controller = service.mediaSession.getController();
        Bundle args = new Bundle();
        args.putParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE", MusicInfoConverter.toMetadataList(Collections.singletonList(song)));
        args.putInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_INDEX", 0);
        session.onCustomAction("com.dalsaria.music.MUSIC_QUEUE_PLAY", args);
        // The service asks for the song's address (session event ACTION_HTTP); the app answers
        // with the song, as MusicManager.playNewSong does.
        waitFor(() -> service.playbackManager.musicEventSink.isCurrentHttp("s1"));
        Bundle http = new Bundle();
        http.putParcelable("com.dalsaria.music.KEY_MUSIC_QUEUE_HTTP", MusicInfoConverter.toMetadata(song));
        session.onCustomAction("com.dalsaria.music.MUSIC_QUEUE_HTTP", http);
        waitFor(() -> state(controller) == PlaybackStateCompat.STATE_PLAYING);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state(controller));
        assertEquals(180000L, controller.getPlaybackState().getExtras().getLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_DURATION"));
        assertEquals("singer-s1", controller.getMetadata().getString("SINGER_ID"));

        // Pause, resume, pause, resume through the ACTION_CMD intent: each shows in the session, and the song goes on
        // from where it was paused.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // five seconds of the song
        command(app, service, MusicService.COMMAND_PAUSE, controller, PlaybackStateCompat.STATE_PAUSED);
        long first = controller.getPlaybackState().getPosition();
        assertTrue("paused at " + first, first >= 5000);
        command(app, service, MusicService.COMMAND_RESUME, controller, PlaybackStateCompat.STATE_PLAYING);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        command(app, service, MusicService.COMMAND_PAUSE, controller, PlaybackStateCompat.STATE_PAUSED);
        long second = controller.getPlaybackState().getPosition();
        assertTrue("paused again at " + second + " after " + first, second >= first + 2000);
        command(app, service, MusicService.COMMAND_RESUME, controller, PlaybackStateCompat.STATE_PLAYING);
        assertTrue("resumed at " + controller.getPlaybackState().getPosition(), controller.getPlaybackState().getPosition() >= second);
    }

    /** Playback stopped right after it started, before the lock's property check came back, leaves the lock free. */
    @Test
    public void aStopRightAfterTheStartLeavesTheWakeLockFree() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextAttach.attach(app);
        WakeLockManager2.setSharpOff(null);
        WakeLockManager2.initWakeLock(app);
        WakeLockManager.acquire();
        WakeLockManager.release();
        for (int i = 0; i < 3 && WakeLockManager2.getSharpOff() == null; i++) {
            waitFor(() -> WakeLockManager2.getSharpOff() != null); // the start's tasks may hold the pool a while
        }
        Thread.sleep(100); // its answer reaches the main thread
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(WakeLockManager2.getWakeLock().isHeld());
    }

    /** The command as MusicService.sendCommand starts the service with it; then the session's state. */
    static void command(Application app, MusicService service, String name, MediaControllerCompat controller, int expected) throws InterruptedException {
        MusicService.sendCommand(app, MusicService.EXTRA_COMMAND_NAME, name);
        Intent command = shadowOf(app).getNextStartedService();
        while (command != null && !MusicService.ACTION_COMMAND.equals(command.getAction())) {
            command = shadowOf(app).getNextStartedService();
        }
        assertNotNull(command);
        service.onStartCommand(command, 0, 1);
        waitFor(() -> state(controller) == expected);
        assertEquals(name, expected, state(controller));
    }

    static int state(MediaControllerCompat controller) {
        PlaybackStateCompat s = controller.getPlaybackState();
        return s == null ? -1 : s.getState();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static IMusicInfo song(String id, String title, String source) {
        return (IMusicInfo) Proxy.newProxyInstance(IMusicInfo.class.getClassLoader(), new Class<?>[]{IMusicInfo.class},
                (p, m, a) -> {
                    switch (m.getName()) {
                        case "getMediaId": return id;
                        case "getTitle": return title;
                        case "getSource": return source;
                        case "freeType": return "0";
                        case "getSingerId": return "singer-" + id;
                        case "getDuration": return 180000L;
                        case "playType": return 0;
                        default: return null;
                    }
                });
    }
}
