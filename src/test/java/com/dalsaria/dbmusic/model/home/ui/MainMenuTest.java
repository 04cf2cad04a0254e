package com.dalsaria.dbmusic.model.home.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;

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
 * music://main shows the left menu of /v5/setting/getProgramList (backend.json menus) and opens on the
 * server's default tab (Choice), its menu item focused; DOWN on the menu moves the pager to the next tab's page. 设置
 * lies under the menu's last entry, where DOWN from it leads and UP returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class MainMenuTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    @Test
    public void menuFromServerOpensOnDefaultTab() {
        Intent intent = Screens.route("music://main");
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, intent).setup().get();
        Screen.until("Choice page", () -> Screens.texts(main.vpMainContent).contains("\"Featured Playlists\""));
        assertEquals(" \"My\" \"Choice\" \"Leaderboard\" \"Radio\" \"Singer\" \"Find\" \"Square\" \"Library\" \"Variety\" \"Children\" \"MV\" \"KTV\"",
                Screens.texts(main.activityMainLeftMenuRv));
        assertEquals(" \"Choice\"", Screens.texts(main.getWindow().getDecorView().findFocus()));

        Screen.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(" \"Leaderboard\"", Screens.texts(main.getWindow().getDecorView().findFocus()));
        Screen.until("Leaderboard page", () -> Screens.texts(page(main)).startsWith(" \"Leaderboard\" \"1\" \"Slow River\""));

        // 设置 lies under the last entry, KTV: Down from KTV reaches it and Up goes back to KTV.
        for (int i = 0; i < 9; i++) Screen.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        android.view.View ktv = main.getWindow().getDecorView().findFocus();
        assertEquals(" \"KTV\"", Screens.texts(ktv));
        Screen.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(" \"设置\"", Screens.texts(main.getWindow().getDecorView().findFocus()));
        Screens.assertLaidOut(ktv, main.activityMainSearch);
        android.graphics.Rect a = new android.graphics.Rect(), b = new android.graphics.Rect();
        ktv.getGlobalVisibleRect(a);
        main.activityMainSearch.getGlobalVisibleRect(b);
        org.junit.Assert.assertTrue(a + " over " + b, a.bottom <= b.top);
        Screen.press(main, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(" \"KTV\"", Screens.texts(main.getWindow().getDecorView().findFocus()));
    }

    private static android.view.View page(MainActivityV2 main) {
        androidx.fragment.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag("f" + main.vpMainContent.getCurrentItem());
        return f == null || f.getView() == null ? new android.view.View(main) : f.getView();
    }
}
