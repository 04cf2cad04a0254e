package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.AppCore;
import app.core.AppManager;
import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screen;
import app.screens.Screens;

/**
 * With Scenery saved as the screensaver style, the style screen the settings open lists the styles of
 * /v5/lyricScreenSet/getLyricScreenSet (backend.json: Clock, Scenery) on Scenery, marked as the one in use; Right
 * moves to Clock and OK takes it: Clock is saved and, opened again, the screen shows Clock in use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class ScreensaverStyleChoiceTest extends BackendCase {

    @Rule public final Remote remote = new Remote();

    private int style;

    /**
     * Earlier tests leave the styles in the app's cache; from there they reach the screen before its window is
     * attached, when a detached view here counts as in touch mode (a phone's default, not a TV's) and the start
     * button cannot take focus, so Right would not page. The screen loads them from the stand-in, as on first use.
     * The guest chooses: a signed-in user an earlier test left has a token this backend doesn't know, and the app's
     * forced logout would switch to the guest's settings at any moment of the test.
     */
    @Before
    public void keepStyle() {
        switchUser(new UserBean(String.valueOf(-1)));
        style = AppCore.getInstance().getPlaylistStore().getVolume();
        AppCore.getInstance().getStorage().removeCacheKey("/v5/lyricScreenSet/getLyricScreenSet");
    }

    @After
    public void putStyleBack() {
        AppCore.getInstance().getPlaylistStore().setQuality(style);
    }

    @Test
    public void otherStyleChosenIsSavedAndShownInUse() {
        Screens.online();
        AppCore.getInstance().getPlaylistStore().setQuality(2);
        ActivityController<MainActivityV2> main = Robolectric.buildActivity(MainActivityV2.class, Screens.route("music://main")).setup();
        List<Integer> chosen = new ArrayList<>();
        try {
            View shown = open(main.get(), chosen);
            // the pages around the current one, which is in the middle; the button tells whether it is the style in use
            assertEquals(" \"\" \"Scenery\" \"Clock\" \"Scenery\" \"Clock\" \"Scenery\" \"Clock\" \"Scenery\" \"Clock\" \"Scenery\" \"Enabling\"", Screens.texts(shown));
            Remote.press(shown, KeyEvent.KEYCODE_DPAD_RIGHT);
            String clock = " \"\" \"Clock\" \"Scenery\" \"Clock\" \"Scenery\" \"Clock\" \"Scenery\" \"Clock\" \"Scenery\" \"Clock\" \"Enable now\"";
            Screen.until("Clock, not" + Screens.texts(shown), () -> Screens.texts(shown).equals(clock));
            Remote.press(shown, KeyEvent.KEYCODE_DPAD_CENTER);
            Screen.until("the screen closes", () -> !shown.isAttachedToWindow());
            assertEquals(List.of(1), chosen);
            assertEquals(1, AppCore.getInstance().getPlaylistStore().getVolume());
            View again = open(main.get(), chosen);
            assertEquals(" \"\" \"Clock\" \"Scenery\" \"Clock\" \"Scenery\" \"Clock\" \"Scenery\" \"Clock\" \"Scenery\" \"Clock\" \"Enabling\"", Screens.texts(again));
        } finally {
            AppManager.getInstance().getEqualizer().dismissScreensaverDialog();
            main.pause().stop().destroy();
        }
    }

    /** The style screen as the settings' "lyric show type" opens it. */
    private static View open(MainActivityV2 main, List<Integer> chosen) {
        AppManager.getInstance().getEqualizer().showScreensaverDialog(main, chosen::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        Screen.until("the styles, not" + Screens.texts(window), () -> Screens.texts(window).contains("\"Enabl"));
        return window;
    }
}
