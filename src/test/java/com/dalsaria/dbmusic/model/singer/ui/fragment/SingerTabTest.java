package com.dalsaria.dbmusic.model.singer.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.databinding.FragmentSingerBinding;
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
import standin.backend.BackendServer;

/**
 * On music://main, the left menu's Singer tab shows the singer navs of /v5/singer/nav (backend.json:
 * Female, Male, Band) and the first nav's singers (/v1/singer/list gid 1); from the list UP, UP to the navs and
 * RIGHT to Male shows Male's singers. The navs, the letters, the line under them and the singers lie apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class SingerTabTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    @Test
    public void navsAndTheirSingersShow() {
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, Screens.route("music://main")).setup().get();
        Screen.until("menu", () -> main.mainTabAdapter != null);
        Screen.press(main, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(" \"Singer\"", Screens.texts(main.getWindow().getDecorView().findFocus()));
        Screen.until("Female singers", () -> Screens.texts(page(main)).startsWith(" \"Aria Lane\" \"Dana Reed\" \"Fay Moon\" \"Female\" \"Male\" \"Band\""));
        // the navs, the letters, the line under them and the first singer lie apart
        FragmentSingerBinding shown = ((SingerHomeFragment) main.getSupportFragmentManager().findFragmentByTag("f" + main.vpMainContent.getCurrentItem())).mViewBinding;
        Screens.assertLaidOut(shown.singerTypeRecyclerView.getChildAt(0), shown.alphabetRecyclerView, shown.transceiverView, shown.singerListRecyclerView.getChildAt(0));

        Screen.press(main, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(" \"Male\"", Screens.texts(main.getWindow().getDecorView().findFocus()));
        Screen.until("Male singers", () -> Screens.texts(page(main)).startsWith(" \"Bo Chen\" \"Eli Frost\" \"Female\" \"Male\" \"Band\""));
    }

    /** Band picked while the backend can't be reached: the list area shows its net-error page; once it answers, DOWN to retry and OK shows Band's singers. */
    @Test
    public void okOnTheListRetryLoadsTheSingers() {
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, Screens.route("music://main")).setup().get();
        Screen.until("menu", () -> main.mainTabAdapter != null);
        Screen.press(main, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        Screen.until("Female singers", () -> Screens.texts(page(main)).startsWith(" \"Aria Lane\" \"Dana Reed\" \"Fay Moon\" \"Female\" \"Male\" \"Band\""));
        Screen.press(main, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        Screen.until("Male singers", () -> Screens.texts(page(main)).startsWith(" \"Bo Chen\" \"Eli Frost\""));

        int port = server.port();
        server.stop();
        Screen.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(" \"Band\"", Screens.texts(main.getWindow().getDecorView().findFocus()));
        Screen.until("the list's net-error page", () -> ((SingerHomeFragment) main.getSupportFragmentManager().findFragmentByTag("f" + main.vpMainContent.getCurrentItem()))
                .mPageViewLoadService.getCurrentCallback() == com.dalsaria.dbmusic.business.pagestate.LayoutNetError.class);
        server = BackendServer.start(port);
        Screen.press(main, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER); // down to retry, OK
        Screen.until("Band's singers, not" + Screens.texts(page(main)), () -> Screens.texts(page(main)).startsWith(" \"Cloud Band\" \"Female\" \"Male\" \"Band\""));
    }

    private static View page(MainActivityV2 main) {
        androidx.fragment.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag("f" + main.vpMainContent.getCurrentItem());
        return f instanceof SingerHomeFragment && f.getView() != null ? f.getView() : new View(main);
    }
}
