// Row 5.2
package com.dalsaria.dbmusic.model.play.ui;

import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.playback.jump.PlayerFacadeTest;
import app.playback.jump.PlayerManager;
import app.screens.BackendCase;
import app.screens.Screens;

/**
 * Job 5.2: the listen screen (music://listento): its bar along the bottom shows last, play and next, the time, the
 * progress, the song's length, love and the song list side by side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class ListenToScreenTest extends BackendCase {

    @Test
    public void barControlsLieApart() {
        PlayerFacadeTest.readyToPlay();
        ActivityController<ListenToActivity> page = Robolectric.buildActivity(ListenToActivity.class, Screens.route("music://listento")).setup();
        ListenToActivity screen = page.get();
        try {
            TextView length = screen.findViewById(R.id.layout_listen_tol_play_total_duration_tv);
            await("the song's length", () -> length.getText().length() > 0 && ((TextView) screen.findViewById(R.id.layout_listen_tol_play_time_tv)).getText().length() > 0);
            int[] ids = {R.id.layout_listen_tol_play_play_last_fl, R.id.layout_listen_tol_play_play_fl, R.id.layout_listen_tol_play_next_fl,
                    R.id.layout_listen_tol_play_time_tv, R.id.layout_listen_tol_play_play_bar, R.id.layout_listen_tol_play_total_duration_tv,
                    R.id.layout_listen_tol_play_love_fl, R.id.layout_listen_tol_play_play_songList_fl};
            View[] bar = new View[ids.length];
            for (int i = 0; i < ids.length; i++) bar[i] = screen.findViewById(ids[i]);
            Screens.assertLaidOut(bar);
        } finally {
            page.pause().stop().destroy();
            PlayerManager.getInstance().stop();
        }
    }
}
