package com.dalsaria.dbmusic.model.search.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.model.search.ui.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.player.client.MusicManager;
import app.router.operate.VoiceSearchTest;
import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screen;
import app.screens.Screens;

/**
 * On the search screen (music://search) the keypad types R, the tips of /v1/search/tip show, OK on the tip
 * Morning Rain opens its results (/v1/search/song: Morning Rain by Aria Lane) and OK on the song plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class TextSearchTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    @Test
    public void keypadTipResultPlay() {
        MusicManager music = VoiceSearchTest.playerConnected(RuntimeEnvironment.getApplication()); // online, player connected to this run's service
        app.router.Router.from(RuntimeEnvironment.getApplication()).route("music://search").start();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        View content = search.findViewById(com.dalsaria.dbmusic.R.id.activity_search_content_fl);
        Screen.until("hot words", () -> Screens.texts(content).contains("River"));

        Screen.press(search, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER); // P -> R, type it
        Screen.until("tips", () -> Screens.texts(content).contains("Morning Rain"));
        String tips = Screens.texts(content);
        assertTrue(tips, tips.startsWith(" \"Recommended for R\" \"Still searching R\" \"Morning Rain\" \"Slow River\" \"Paper Boat\" \"Silver Road\""));

        Screen.press(search, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER); // onto the first tip, OK
        Screen.until("results", () -> Screens.texts(content).contains("Aria Lane"));
        assertEquals("Morning Rain", String.valueOf(search.binding.activitySearchInputTxt.getText()));
        String results = Screens.texts(content);
        assertTrue(results, results.startsWith(" \"歌曲\" \"MV\" \"Morning Rain\" \"Aria Lane\""));

        Screen.press(search, KeyEvent.KEYCODE_DPAD_CENTER);
        Screen.until("10001 playing", () -> "10001".equals(music.getCurrentPlayMediaId()) && music.isPlaying());
        music.pause();
    }

    /** F, the tip Far Shore, then the MV tab: no MV has that name; the tab row lies above the page's words and its retry button. */
    @Test
    public void mvTabWithoutMvSaysSo() {
        VoiceSearchTest.playerConnected(RuntimeEnvironment.getApplication());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, Screens.route("music://search")).setup().get();
        View content = search.findViewById(com.dalsaria.dbmusic.R.id.activity_search_content_fl);
        Screen.until("hot words", () -> Screens.texts(content).contains("River"));
        Screen.press(search, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER); // P -> F
        Screen.until("tips", () -> Screens.texts(content).contains("Far Shore"));
        Screen.press(search, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        Screen.until("results", () -> Screens.texts(content).contains("\"Far Shore\" \"Cloud Band\""));
        Screen.press(search, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT); // the tabs, MV
        assertEquals(" \"MV\"", Screens.texts(search.getWindow().getDecorView().findFocus()));
        Screen.until("no MV", () -> Screens.texts(content).contains("\"未搜索到您想要的MV，请重试\" \"\" \"重试\""));
        View words = (View) content.findViewById(com.dalsaria.dbmusic.R.id.layout_title).getParent();
        Screens.assertLaidOut(content.findViewById(com.dalsaria.dbmusic.R.id.activity_my_song_list_title_rv),
                words.findViewById(com.dalsaria.dbmusic.R.id.layout_title), words.findViewById(com.dalsaria.dbmusic.R.id.layout_error_retry_bt));
    }
}
