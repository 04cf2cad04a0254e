package com.dalsaria.dbmusic.model.play.ui.screensaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.play.ui.SongPlayerScreenTest;
import com.dalsaria.dbmusic.model.play.ui.dialog.BeginnerSGuideDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.core.AppCore;
import app.core.AppManager;
import app.playback.jump.PlayerFacadeTest;
import app.playback.jump.PlayerManager;
import app.player.client.MusicManager;
import app.screens.BackendCase;

/**
 * Effect style: with the effect style saved, the player's screensaver jump opens the effect screen (a key
 * skips the first-time guide) for the playing song, whose lyric column spans the middle of the screen between its two
 * speakers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class EffectStyleScreenTest extends BackendCase {

    @Test
    public void lyricColumnSpansTheScreenBetweenTheSpeakers() {
        switchUser(new UserBean("-1"));
        MusicManager music = PlayerFacadeTest.readyToPlay();
        int style = AppCore.getInstance().getPlaylistStore().getVolume();
        org.robolectric.android.controller.ActivityController<LyricPlayEffectActivity> shown = null;
        try {
            PlayerFacadeTest.play(music, "p1", 0, "10001");

            AppCore.getInstance().getPlaylistStore().setQuality(2); // the effect style
            BeginnerSGuideDialog.attached = false; // as in a new process (an earlier test's guide may still count as on screen)
            FragmentActivity player = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            AppManager.getInstance().getPlaylistManager().showSongMenu(player, PlayerManager.getInstance().getCurrentSong(), null);
            Intent effect = shadowOf(player).getNextStartedActivity();
            assertEquals(LyricPlayEffectActivity.class.getName(), effect.getComponent().getClassName());
            shown = Robolectric.buildActivity(LyricPlayEffectActivity.class, effect).setup();
            LyricPlayEffectActivity screen = shown.get();
            if (ShadowDialog.getLatestDialog() instanceof BeginnerSGuideDialog && ShadowDialog.getLatestDialog().isShowing()) {
                ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)); // any key skips the guide
            }
            await("effect page", () -> screen.findViewById(R.id.activity_lyric_play_lv) != null);
            Rect lyric = SongPlayerScreenTest.at(screen.findViewById(R.id.activity_lyric_play_lv));
            Rect left = SongPlayerScreenTest.at(screen.findViewById(R.id.activity_lyric_speaker_lav));
            Rect right = SongPlayerScreenTest.at(screen.findViewById(R.id.activity_lyric_speaker2_lav));
            int width = screen.getWindow().getDecorView().getWidth();
            assertTrue("lyric column " + lyric + " across the middle of " + width, lyric.width() > width / 2 && lyric.left < width / 2 && lyric.right > width / 2);
            assertTrue("speakers either side: " + left + " " + lyric + " " + right, !left.isEmpty() && left.right <= lyric.left && !right.isEmpty() && right.left >= lyric.right);
        } finally {
            if (shown != null) shown.pause().stop().destroy(); // leaving the screen (its lyric would go on turning for later tests)
            AppCore.getInstance().getPlaylistStore().setQuality(style);
            PlayerManager.getInstance().stop();
        }
    }

}
