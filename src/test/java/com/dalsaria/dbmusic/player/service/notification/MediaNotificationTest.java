package com.dalsaria.dbmusic.player.service.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.Bundle;
import android.os.Looper;

import com.dalsaria.dbmusic.player.client.model.IMusicInfo;
import com.dalsaria.dbmusic.player.service.MusicService;
import com.dalsaria.dbmusic.playerbase.config.AppContextAttach;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.util.Collections;

import app.player.MusicPlayerController;
import app.player.client.metadata.MusicInfoConverter;

/**
 * Once MusicService plays a song, MediaNotificationManager puts the service in the
 * foreground with a media notification showing the song's title and artist (the host stands in for
 * the system's media-session service, which passes a session's metadata on to its controllers).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaNotificationTest {

    static final String URL = "http://127.0.0.1:9/song-2.mp3";

    @Test
    public void playingSongIsShownInTheNotification() throws Exception {
        AppContextAttach.attach(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(200000, 0));
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        waitFor(() -> ((MusicPlayerController) service.playbackManager.getPlayer()).player != null);
        IMusicInfo song = (IMusicInfo) Proxy.newProxyInstance(IMusicInfo.class.getClassLoader(), new Class<?>[]{IMusicInfo.class},
                (p, m, a) -> {
                    switch (m.getName()) {
                        case "getMediaId": return "s2";
                        case "getTitle": return "Song Two";
                        case "getArtist": return "Singer Two";
                        case "getSource": return URL;
                        case "freeType": return "0";
                        case "getDuration": return 200000L;
                        case "playType": return 0;
                        default: return null;
                    }
                });
        Bundle queue = new Bundle();
        queue.putParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE", MusicInfoConverter.toMetadataList(Collections.singletonList(song)));
        queue.putInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_INDEX", 0);
        service.playbackManager.getSessionCallback().onCustomAction("com.dalsaria.music.MUSIC_QUEUE_PLAY", queue);
        waitFor(() -> service.playbackManager.musicEventSink.isCurrentHttp("s2"));
        Bundle http = new Bundle();
        http.putParcelable("com.dalsaria.music.KEY_MUSIC_QUEUE_HTTP", MusicInfoConverter.toMetadata(song));
        service.playbackManager.getSessionCallback().onCustomAction("com.dalsaria.music.MUSIC_QUEUE_HTTP", http);
        waitFor(() -> shadowOf(service).getLastForegroundNotification() != null
                && shadowOf(service).getLastForegroundNotificationId() == MediaNotificationManager.NOTIFICATION_ID);

        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);
        assertEquals(MediaNotificationManager.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Song Two", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Singer Two", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
