package com.dalsaria.dbmusic.model.play.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.playback.jump.PlayerFacadeTest;
import app.playback.jump.PlayerManager;
import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screens;

/**
 * The listen screen (music://listento): its bar along the bottom shows last, play and next, the time, the
 * progress, the song's length, love and the song list side by side. Last, next and the song list show their icons;
 * Down from the cover to the bar and Left to last shows last's focused icon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class ListenToScreenTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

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
            await("the bar shown", () -> bar[1].isShown());
            Screens.assertLaidOut(bar);
            for (View button : new View[]{bar[0], bar[2], bar[7]}) {
                assertTrue("an icon on " + button, opaque(icon(button)));
            }
            Drawable last = icon(bar[0]);
            View playBar = (View) bar[0].getParent();
            for (int i = 0; i < 6 && !bar[0].hasFocus(); i++) Screens.keys(playBar.hasFocus() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_DOWN);
            assertTrue("the focus on last, not " + screen.getWindow().getDecorView().findFocus(), bar[0].hasFocus());
            assertTrue("last's focused icon", opaque(icon(bar[0])) && icon(bar[0]).getConstantState() != last.getConstantState());
        } finally {
            page.pause().stop().destroy();
            PlayerManager.getInstance().stop();
        }
    }

    /**
     * Down twice as the listen screen opens, before its first songs are in, asks for a new batch of songs, which then
     * shows (the screen crashed: the new batch cleared the song covers before there were any).
     */
    @Test
    public void downTwiceBeforeTheFirstSongsLoadsABatch() {
        PlayerFacadeTest.readyToPlay();
        ActivityController<ListenToActivity> page = Robolectric.buildActivity(ListenToActivity.class, Screens.route("music://listento")).setup();
        ListenToActivity screen = page.get();
        try {
            View root = screen.getWindow().getDecorView();
            assertNull("no songs yet", screen.listenToCoverAdapter);
            for (int i = 0; i < 2; i++) {
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
            }
            await("the songs", () -> screen.listenToCoverAdapter != null && screen.listenToCoverAdapter.getCount() > 0);
        } finally {
            page.pause().stop().destroy();
            PlayerManager.getInstance().stop();
        }
    }

    /** The picture an icon button (MOvalWireframeView) shows. */
    static Drawable icon(View button) {
        return button.findViewById(R.id.layout_view_oval_wire_frame_icon_iv).getBackground();
    }

    static boolean opaque(Drawable d) {
        return d != null && d.getOpacity() != PixelFormat.TRANSPARENT;
    }
}
