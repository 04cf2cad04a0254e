package com.dalsaria.dbmusic.model.search.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.search.ui.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.player.client.MusicManager;
import app.router.Router;
import app.router.operate.VoiceSearchTest;
import app.screens.BackendCase;
import app.screens.Remote;
import app.start.Started;

/**
 * Job 4.1: on music://search the user types RAIN with OK on the on-screen keypad; the tips (/v1/search/tip) list
 * the matching song name, RIGHT from the keypad's last column reaches it and OK opens the result page
 * (/v1/search/song) on that word; OK on the result plays the song (Morning Rain, 10001).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class TextSearchTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    @Test
    public void typedWordTipResultPlays() {
        Started.await();
        MusicManager music = VoiceSearchTest.playerConnected(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.from(host).route("music://search").start();
        Intent[] opened = new Intent[1];
        await("route", () -> (opened[0] = shadowOf(host).getNextStartedActivity()) != null);
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, opened[0]).setup().get();
        View window = page.getWindow().getDecorView();
        await("keypad", () -> { Remote.frames(window, 50); return window.findFocus() != null; });

        type(page, window, "RAIN");
        assertEquals("RAIN", page.binding.activitySearchInputTxt.getText().toString());
        RecommendFragment tips = (RecommendFragment) page.currentFragment;
        await("tips", () -> { Remote.frames(window, 50); return tips.mAlbumAdapter.getItemCount() > 1; });
        while (page.binding.activitySearchKeyboardSkv.mViewBinding.qwertyRv.getSelectedPosition() % 6 < 5) {
            Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Morning Rain", ((MBSimpleButton) window.findFocus()).getText());

        Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        await("result page", () -> { Remote.frames(window, 50); return page.currentFragment instanceof SearchResultFragment && shows(window.findFocus(), "Morning Rain"); });
        assertEquals("Morning Rain", page.binding.activitySearchInputTxt.getText().toString());
        assertTrue(server.requestLog().toString().contains("/v1/search/song {keyword=Morning Rain"));

        Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        await("Morning Rain (10001) playing", () -> "10001".equals(music.getCurrentPlayMediaId()) && music.isPlaying());
        music.pause();
    }

    /** Moves over the keypad (six columns: A-Z, 1-9, 0) with DPAD keys and presses OK on each letter. */
    private static void type(SearchActivity page, View window, String word) {
        for (char c : word.toCharArray()) {
            int target = c - 'A';
            int at = page.binding.activitySearchKeyboardSkv.mViewBinding.qwertyRv.getSelectedPosition();
            for (; at / 6 < target / 6; at += 6) Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
            for (; at / 6 > target / 6; at -= 6) Remote.press(window, KeyEvent.KEYCODE_DPAD_UP);
            for (; at % 6 < target % 6; at++) Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
            for (; at % 6 > target % 6; at--) Remote.press(window, KeyEvent.KEYCODE_DPAD_LEFT);
            Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        }
    }

    private static boolean shows(View v, String text) {
        ArrayList<View> found = new ArrayList<>();
        if (v != null) v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
