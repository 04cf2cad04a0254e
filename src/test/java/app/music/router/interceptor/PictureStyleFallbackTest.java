package app.music.router.interceptor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.play.ui.screensaver.LyricPictureActivity;
import com.dalsaria.dbmusic.model.play.view.lyric.LyricPictureTextView;
import com.dalsaria.dbmusic.model.play.view.lyric.LyricPictureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import app.core.AppCore;
import app.core.AppManager;
import app.playback.jump.PlayerFacadeTest;
import app.playback.jump.PlayerManager;
import app.screens.BackendCase;

/**
 * Picture style: the player's screensaver jump (the playlist manager's song menu) with the picture style
 * saved opens the picture screen for the song once the user has three pictures of their own, which shows them; with
 * fewer it falls back to the song player and the saved style goes back to the normal player. Its lyric panel shows the
 * line being sung, the song's first line too, with the next line under it.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureStyleFallbackTest extends BackendCase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pictures are decoded as on the box (as the start command draws)
    public void pictureStyleOpensPicturesOrFallsBackToThePlayer() throws Exception {
        PlayerFacadeTest.networkUp();
        app.start.ShadowFrescoNative.keepPicturesInJavaMemory(); // as the start command draws the screens
        int before = AppCore.getInstance().getPlaylistStore().getVolume();
        File pictures = AppCore.getInstance().getDatabase().getDir(FileStructure.CUSTOM);
        FragmentActivity player = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SongBean song = new SongBean();
        song.setSongId("10001");
        try {
            AppCore.getInstance().getPlaylistStore().setQuality(4);
            assertEquals("com.dalsaria.dbmusic.model.play.ui.MusicPlayActivity", opened(player, song).getComponent().getClassName());
            assertEquals(0, AppCore.getInstance().getPlaylistStore().getVolume());

            for (int i = 1; i <= 3; i++) { // three pictures of the user's own
                try (InputStream in = getClass().getResourceAsStream("/media/cover.png")) {
                    Files.copy(in, new File(pictures, "own" + i + ".png").toPath());
                }
            }
            AppCore.getInstance().getPlaylistStore().setQuality(4);
            Intent picture = opened(player, song);
            assertEquals("com.dalsaria.dbmusic.model.play.ui.screensaver.LyricPictureActivity", picture.getComponent().getClassName());
            assertEquals(4, AppCore.getInstance().getPlaylistStore().getVolume());
            // the picture screen shows the user's pictures (decoded first to place them by their shape)
            org.robolectric.android.controller.ActivityController<LyricPictureActivity> shown = Robolectric.buildActivity(LyricPictureActivity.class, picture).setup();
            await("the user's pictures shown", () -> shows(shown.get().getWindow().getDecorView(), pictures.getPath()));
            shown.pause().stop().destroy();
        } finally {
            for (int i = 1; i <= 3; i++) new File(pictures, "own" + i + ".png").delete();
            AppCore.getInstance().getPlaylistStore().setQuality(before);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureScreenShowsTheFirstLyricLine() throws Exception {
        app.start.ShadowFrescoNative.keepPicturesInJavaMemory();
        int before = AppCore.getInstance().getPlaylistStore().getVolume();
        File pictures = AppCore.getInstance().getDatabase().getDir(FileStructure.CUSTOM);
        org.robolectric.android.controller.ActivityController<LyricPictureActivity> shown = null;
        try {
            app.player.client.MusicManager music = PlayerFacadeTest.readyToPlay();
            PlayerFacadeTest.play(music, "p1", 0, "10001");
            PlayerManager.getInstance().pause(); // the song stands at its start: only the tick below moves it
            for (int i = 1; i <= 3; i++) {
                try (InputStream in = getClass().getResourceAsStream("/media/cover.png")) {
                    Files.copy(in, new File(pictures, "own" + i + ".png").toPath());
                }
            }
            AppCore.getInstance().getPlaylistStore().setQuality(4);
            FragmentActivity player = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            shown = Robolectric.buildActivity(LyricPictureActivity.class, opened(player, PlayerManager.getInstance().getCurrentSong())).setup();
            LyricPictureActivity screen = shown.get();
            SongBean song = PlayerManager.getInstance().getCurrentSong();
            // 0.2 s into the song: its first lyric line (00:00.00) is sung, the second (00:00.50) comes next
            await("the first line sung", () -> {
                RxBusHelper.postPlayStatusProgress(song, 200, 180_000);
                LyricPictureTextView lyric = screen.findViewById(com.dalsaria.dbmusic.R.id.lyric_picture_tv_left);
                return lyric != null && "Morning Rain".equals(lyric.tvLy2.getText().toString())
                        && "la la la".equals(lyric.tvLy3.getText().toString());
            });
        } finally {
            if (shown != null) shown.pause().stop().destroy();
            for (int i = 1; i <= 3; i++) new File(pictures, "own" + i + ".png").delete();
            AppCore.getInstance().getPlaylistStore().setQuality(before);
            PlayerManager.getInstance().stop();
        }
    }

    /** The screen the song menu opens from the player. */
    private static Intent opened(FragmentActivity player, SongBean song) {
        AppManager.getInstance().getPlaylistManager().showSongMenu(player, song, null);
        AtomicReference<Intent> started = new AtomicReference<>();
        await("a screen opened", () -> {
            started.set(shadowOf(player).getNextStartedActivity());
            return started.get() != null;
        });
        return started.get();
    }

    /** Whether a shown picture view of the screen shows a picture from the folder, in the frame sized to the picture. */
    private static boolean shows(View view, String folder) {
        if (view instanceof LyricPictureView && view.isShown()) {
            LyricPictureView picture = (LyricPictureView) view;
            return String.valueOf(picture.fileUrl).startsWith(folder) && picture.dv.getWidth() > 0 && picture.dv.getWidth() == picture.fl.getWidth();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), folder)) return true;
        }
        return false;
    }
}
