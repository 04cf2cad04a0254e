// Row 14.3
package com.dalsaria.dbmusic.model.play.ui.screensaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.play.ui.dialog.BeginnerSGuideDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.paging.DataSource2;
import app.playback.jump.PlayerFacadeTest;
import app.playback.jump.PlayerManager;
import app.player.client.MusicManager;
import app.screens.BackendCase;

/**
 * Job 14.3, effect style: with the effect style saved, the player's screensaver jump opens the effect screen (a key
 * skips the first-time guide) for the playing song, whose lyric column spans the middle of the screen between its two
 * speakers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class EffectStyleScreenTest extends BackendCase {

    @Test
    public void lyricColumnSpansTheScreenBetweenTheSpeakers() {
        MusicPermissions.switchUser(new UserBean("-1"));
        PlayerFacadeTest.networkUp();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        MusicManager music = PlayerFacadeTest.connect();
        int style = AppCore.getInstance().getPlaylistStore().getVolume();
        try {
            DataSource2<SongBean> list = new SongDataFactorys().createData(3);
            Bundle id = new Bundle();
            id.putString("id", "p1");
            list.restoreState(id);
            assertTrue(PlayerManager.getInstance().playList(true, list.type(), list.getTitle(), firstPage(list), 0));
            await("10001 playing", () -> "10001".equals(music.getCurrentPlayMediaId()) && music.isPlaying());

            AppCore.getInstance().getPlaylistStore().setQuality(2); // the effect style
            FragmentActivity player = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            AppManager.getInstance().getPlaylistManager().showSongMenu(player, PlayerManager.getInstance().getCurrentSong(), null);
            Intent effect = shadowOf(player).getNextStartedActivity();
            assertEquals(LyricPlayEffectActivity.class.getName(), effect.getComponent().getClassName());
            LyricPlayEffectActivity screen = Robolectric.buildActivity(LyricPlayEffectActivity.class, effect).setup().get();
            if (ShadowDialog.getLatestDialog() instanceof BeginnerSGuideDialog && ShadowDialog.getLatestDialog().isShowing()) {
                ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)); // any key skips the guide
            }
            await("effect page", () -> screen.findViewById(R.id.activity_lyric_play_lv) != null);
            Rect lyric = at(screen.findViewById(R.id.activity_lyric_play_lv));
            Rect left = at(screen.findViewById(R.id.activity_lyric_speaker_lav));
            Rect right = at(screen.findViewById(R.id.activity_lyric_speaker2_lav));
            int width = screen.getWindow().getDecorView().getWidth();
            assertTrue("lyric column " + lyric + " across the middle of " + width, lyric.width() > width / 2 && lyric.left < width / 2 && lyric.right > width / 2);
            assertTrue("speakers either side: " + left + " " + lyric + " " + right, !left.isEmpty() && left.right <= lyric.left && !right.isEmpty() && right.left >= lyric.right);
        } finally {
            AppCore.getInstance().getPlaylistStore().setQuality(style);
            PlayerManager.getInstance().stop();
        }
    }

    private static Rect at(View v) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        return new Rect(xy[0], xy[1], xy[0] + v.getWidth(), xy[1] + v.getHeight());
    }
}
