package com.dalsaria.dbmusic.model.square.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.router.Router;
import app.screens.BackendCase;
import app.screens.Remote;

/**
 * The all-categories page (music://songlistallcategory) opens on the first group (Mood) and shows its first
 * category's playlists; RIGHT on the group row to Theme shows Theme's category (Children) and that category's
 * playlists; back on Mood, DOWN and RIGHT to Calm shows Calm's (a late reply for the category left behind must not
 * take its place); OK on one of Calm's playlists opens its song list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class AllPlaylistCategoryTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    @Test
    public void selectedCategoryShowsItsPlaylists() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.from(host).route("music://songlistallcategory").start();
        Intent[] opened = new Intent[1];
        await("route", () -> (opened[0] = shadowOf(host).getNextStartedActivity()) != null);
        SongListAllCategoryActivity page = Robolectric.buildActivity(SongListAllCategoryActivity.class, opened[0]).setup().get();
        View window = page.getWindow().getDecorView();
        shows(page, window, "Easy Morning,Road Trip");
        assertEquals("Mood", ((TextView) window.findFocus()).getText().toString());

        Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Theme", ((TextView) window.findFocus()).getText().toString());
        shows(page, window, "Kids Corner");
        assertEquals("Children", page.inflate.rvActivitySongListAllCategorySubclass.getData(0).title());

        // back to Mood, down to its categories and right to Calm, at a remote's pace
        Remote.press(window, KeyEvent.KEYCODE_DPAD_LEFT);
        Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Calm", ((TextView) window.findFocus()).getText().toString());
        shows(page, window, "Night Calm,All Songs");

        // OK on Night Calm opens its song list, a playlist (list type 3)
        Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MusicPlayListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", String.valueOf(next.getExtras().get("type")));
    }

    /** Waits, with the clock running, until the grid shows these playlist titles. */
    private static void shows(SongListAllCategoryActivity page, View window, String titles) {
        await(titles, () -> {
            Remote.frames(window, 50);
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < page.inflate.rvActivitySongListAllCategoryData.getChildCount(); i++) {
                TextView t = page.inflate.rvActivitySongListAllCategoryData.getChildAt(i).findViewById(R.id.layout_view_rectangle_title);
                s.append(s.length() == 0 ? "" : ",").append(t.getText());
            }
            return titles.contentEquals(s);
        });
    }
}
