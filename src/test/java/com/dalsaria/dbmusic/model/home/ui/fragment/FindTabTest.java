package com.dalsaria.dbmusic.model.home.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screen;
import app.screens.Screens;

/**
 * On music://main, DOWN on the left menu to Find (type 7) shows the home tiles the server builds
 * (backend.json home_pages getGoodChooseInfo: block titles and their playlists, radios and songs). A guest's
 * first item is the login entry, which says what OK on it does and shows the focus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class FindTabTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    @Test
    public void findTabShowsServerTiles() {
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, Screens.route("music://main")).setup().get();
        Screen.until("menu", () -> main.mainTabAdapter != null);
        Screen.press(main, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(" \"Find\"", Screens.texts(main.getWindow().getDecorView().findFocus()));
        Screen.until("find tiles", () -> Screens.texts(page(main)).contains("\"Hot Singles\""));
        assertEquals(" \"Log in immediately\" \"Featured Playlists\" \"Easy Morning\" \"Road Trip\" \"Night Calm\" \"All Songs\" \"Charts and More\" \"Radio Picks\" \"Sunny Radio\"",
                Screens.texts(page(main)).replace(" \"\"", "").split(" \"Rainy Radio\"")[0]);
        // a guest's first item is the login entry: Right goes to it, and it shows the focus
        Screen.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        View login = main.getWindow().getDecorView().findFocus();
        assertEquals(R.id.sb_layout_item_login, login.getId());
        assertEquals(" \"Log in immediately\"", Screens.texts(login));
        assertEquals(main.getColor(R.color.ph_focused), ((GradientDrawable) login.getBackground().getCurrent()).getColor().getDefaultColor());
    }

    private static View page(MainActivityV2 main) {
        androidx.fragment.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag("f" + main.vpMainContent.getCurrentItem());
        return f instanceof FindFragment && f.getView() != null ? f.getView() : new View(main);
    }
}
