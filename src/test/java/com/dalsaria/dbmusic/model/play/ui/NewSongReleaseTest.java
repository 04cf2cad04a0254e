package com.dalsaria.dbmusic.model.play.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screen;
import app.screens.Screens;

/**
 * The new-song page (music://newsongrelease) shows a card per rank of backend.json, each with its cover (the
 * rank's title picture); only the selected rank's songs show beside its cover, RIGHT selects the next rank and shows its
 * songs instead, and OK opens that rank's song list (type 69).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class NewSongReleaseTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    static final String HOT_SONGS = " \"Slow River\" \"Cloud Band\" \"Morning Rain\" \"Aria Lane\""
            + " \"Silver Road\" \"Aria Lane\" \"Long Summer\" \"Fay Moon\" \"Far Shore\" \"Cloud Band\"";
    static final String NEW_SONGS = " \"Last Dance\" \"Bo Chen\" \"Snow Path\" \"Aria Lane\""
            + " \"Echo Lake\" \"Fay Moon\" \"Green Field\" \"Eli Frost\" \"Little Bell\" \"Dana Reed\"";

    @Test
    public void ranksShowAndRightSwitchesTheList() {
        app.router.Router.from(RuntimeEnvironment.getApplication()).route("music://newsongrelease").start();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewSongReleaseActivity page = Robolectric.buildActivity(NewSongReleaseActivity.class, intent).setup().get();
        ViewGroup ranks = page.findViewById(com.dalsaria.dbmusic.R.id.activity_ktv_rank_rv);
        Screen.until("ranks", () -> ranks.getChildCount() == 3 && ranks.getChildAt(0).hasFocus());
        for (int i = 0; i < 3; i++) {
            View cover = ranks.getChildAt(i).findViewById(com.dalsaria.dbmusic.R.id.ktv_rank_cover);
            assertTrue("cover of rank " + (i + 1), cover.isShown() && cover.getHeight() > 0);
        }
        assertEquals(HOT_SONGS, Screens.texts(ranks));

        Screen.press(page, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(ranks.getChildAt(1).hasFocus());
        assertEquals(NEW_SONGS, Screens.texts(ranks));

        Screen.press(page, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(MusicPlayListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("id"));
        assertEquals(69, list.getIntExtra("type", 0));
    }
}
