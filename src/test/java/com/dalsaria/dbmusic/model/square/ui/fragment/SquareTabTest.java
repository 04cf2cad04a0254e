package com.dalsaria.dbmusic.model.square.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.AppCore;
import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screen;
import app.screens.Screens;

/**
 * On music://main, the left menu's Square tab shows the playlist categories of /v3/playlistSquare/*
 * (backend.json: Happy, Calm, Children) with the first one's playlists; RIGHT into the page, UP to the
 * categories (the first time, a guide over them holds the keys until OK) and RIGHT to Calm shows Calm's playlists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class SquareTabTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    private boolean guideShown;

    @Before
    public void guideNotShownYet() {
        guideShown = AppCore.getInstance().getStorage().isSquareGuideShown();
        AppCore.getInstance().getStorage().setSquareGuideShown(false);
    }

    @After
    public void guideAsFound() {
        AppCore.getInstance().getStorage().setSquareGuideShown(guideShown);
    }

    @Test
    public void categoriesAndTheirPlaylistsShow() {
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, Screens.route("music://main")).setup().get();
        Screen.until("menu", () -> main.mainTabAdapter != null);
        Screen.press(main, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(" \"Square\"", Screens.texts(main.getWindow().getDecorView().findFocus()));
        Screen.until("Happy's playlists", () -> Screens.texts(page(main)).endsWith("\"Happy\" \"Calm\" \"Children\" \"Easy Morning\" \"Road Trip\""));

        Screen.press(main, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(" \"Calm\"", Screens.texts(main.getWindow().getDecorView().findFocus()));
        Screen.until("Calm's playlists", () -> Screens.texts(page(main)).endsWith("\"Happy\" \"Calm\" \"Children\" \"Night Calm\" \"All Songs\""));
    }

    private static View page(MainActivityV2 main) {
        androidx.fragment.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag("f" + main.vpMainContent.getCurrentItem());
        return f instanceof SquareHomeFragment && f.getView() != null ? f.getView() : new View(main);
    }
}
