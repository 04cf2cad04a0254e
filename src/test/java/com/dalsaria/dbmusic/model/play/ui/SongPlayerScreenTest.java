// Row 5.1
package com.dalsaria.dbmusic.model.play.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.play.ui.fragment.PlayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.MusicPermissions;
import app.playback.jump.PlayerFacadeTest;
import app.playback.jump.PlayerManager;
import app.player.client.MusicManager;
import app.screens.BackendCase;

/**
 * Job 5.1: the song player's page for the song a list plays shows the song's cover on the left and, on the right,
 * its title, then its singer and album lines, then its lyric below them: the song's synced lyric lines (6.1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class SongPlayerScreenTest extends BackendCase {

    @Test
    public void coverLeftSongLinesAndLyricRight() {
        MusicPermissions.switchUser(new UserBean("-1"));
        MusicManager music = PlayerFacadeTest.readyToPlay();
        org.robolectric.android.controller.ActivityController<FragmentActivity> shown = null;
        try {
            PlayerFacadeTest.play(music, "p1", 0, "10001"); // OK on the list's first song
            // the song player's page, full screen as the player screen holds it
            shown = Robolectric.buildActivity(FragmentActivity.class).setup();
            FragmentActivity screen = shown.get();
            screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) PlayFragment.newInstance()).commitNow();
            await("Morning Rain shown", () -> "Morning Rain".contentEquals(((TextView) screen.findViewById(R.id.view_lyrice_song_title)).getText()));
            TextView title = screen.findViewById(R.id.view_lyrice_song_title);
            Rect cover = at(screen.findViewById(R.id.framgment_play_frontCover_ov));
            Rect singer = at(screen.findViewById(R.id.view_lyrice_singer));
            Rect album = at(screen.findViewById(R.id.view_lyrice_album));
            Rect lyric = at(screen.findViewById(R.id.lrc_view));
            int width = screen.getWindow().getDecorView().getWidth();
            assertEquals("Aria Lane", ((TextView) screen.findViewById(R.id.view_lyrice_singer)).getText().toString());
            assertEquals("First Light", ((TextView) screen.findViewById(R.id.view_lyrice_album)).getText().toString());
            assertTrue("cover on the left: " + cover, !cover.isEmpty() && cover.right < width / 2);
            for (Rect r : new Rect[]{at(title), singer, album, lyric}) {
                assertTrue("right of the cover: " + r + " " + cover, !r.isEmpty() && r.left > cover.right);
            }
            assertTrue("title, singer, album, lyric top to bottom", at(title).bottom <= singer.top && singer.bottom <= album.top && album.bottom <= lyric.top);
            assertTrue("the lyric fills the rest: " + lyric, lyric.height() > screen.getWindow().getDecorView().getHeight() / 3);
            // its synced lyric (backend.json's lyric of 10001), not the no-lyric label
            com.dalsaria.dbmusic.common.widget.lrc.LrcView lines = screen.findViewById(R.id.lrc_view);
            await("lyric of Morning Rain shown", () -> lines.texts.contains("la la la"));
            assertEquals(java.util.Arrays.asList("Morning Rain", "la la la", "end"), lines.texts);
            assertEquals("", lines.label);
        } finally {
            if (shown != null) shown.pause().stop().destroy(); // leaving the screen (its record and lyric would go on turning for later tests)
            PlayerManager.getInstance().stop();
        }
    }

    /** Where the view is on the screen. */
    public static Rect at(View v) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        return new Rect(xy[0], xy[1], xy[0] + v.getWidth(), xy[1] + v.getHeight());
    }
}
