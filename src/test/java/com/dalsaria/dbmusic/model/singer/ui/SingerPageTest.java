package com.dalsaria.dbmusic.model.singer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screen;
import app.screens.Screens;

/**
 * music://singer?id=s1 shows the singer from /v1/singer/info with its songs (/v1/singer/song); Up and Right
 * pick the album tab (the singer's cover column beside the songs holds the collect and play-all buttons, reached by LEFT), which lists the singer's album (/v1/singer/album), and OK on it opens that album's song list.
 */
@RunWith(RobolectricTestRunner.class)
public class SingerPageTest extends BackendCase {

    @Rule public final Remote remote = new Remote();

    @Test
    public void singerSongsAndAlbumShow() {
        RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-xhdpi");
        Intent opened = Screens.route("music://singer?id=s1&from=test");
        ActivityController<SingerPlayActivity> page = Robolectric.buildActivity(SingerPlayActivity.class, opened).setup();
        View root = page.get().getWindow().getDecorView();
        try {
            // backend.json: s1 is Aria Lane, with the songs 10001, 10007, 10013, 10019 on album a1 "First Light".
            Screen.until("the singer's songs, not" + Screens.texts(root), () -> Screens.texts(root).contains(
                    "\"Aria Lane\" \"单曲\" \"专辑\" \"Morning Rain\" \"Aria Lane\" \"《First ...》\" \"02\" \"Silver Road\" \"Aria Lane\" \"《First ...》\" \"03\" \"Glass Garden\""));
            assertTrue(Screens.texts(root), Screens.texts(root).startsWith(" \"歌曲\" \"专辑\" \"1\" \"收藏歌手\" \"播放全部\" \"4\" \"Aria Lane\"")); // tabs, 1 album, 4 songs
            // the cover column: LEFT from the songs reaches collect, DOWN play all; RIGHT goes back to the songs
            com.dalsaria.dbmusic.databinding.LayoutSingerCoverBinding cover = page.get().mViewBinding.activitySingerPlayCover.mViewBinding;
            Screen.press(page.get(), KeyEvent.KEYCODE_DPAD_LEFT);
            assertEquals(cover.collectionButton, root.findFocus());
            Screen.press(page.get(), KeyEvent.KEYCODE_DPAD_DOWN);
            assertEquals(cover.playButton, root.findFocus());
            Screens.assertLaidOut(cover.iconView, cover.titleText, cover.songNumText, cover.albumNumText, cover.collectionButton, cover.playButton);
            Screen.press(page.get(), KeyEvent.KEYCODE_DPAD_RIGHT);
            Screen.press(page.get(), KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
            Screen.until("the album, not" + Screens.texts(root), () -> Screens.texts(root).contains("\"First Light\""));

            Screen.press(page.get(), KeyEvent.KEYCODE_DPAD_CENTER);
            Intent album = shadowOf(page.get()).getNextStartedActivity();
            assertEquals("a1", album.getStringExtra("id"));
        } finally {
            page.pause().stop().destroy();
        }
    }
}
