package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.floatwindow.FloatingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.core.AppManager;
import app.screens.BackendCase;
import app.screens.HomeTabs;
import app.screens.Remote;
import app.screens.Screens;

/**
 * 设置 in the main menu opens the settings screen; it loads the setting info (user agreement address) from
 * the backend and its two pages show the playback options and the about page, whose tab RIGHT reaches in the tab row
 * above the page, below the now-playing pane.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class SettingsScreenTest extends BackendCase {

    @org.junit.Rule
    public final Remote remote = new Remote();

    @Test
    public void loadsAgreementAndShowsBothPages() {
        java.util.concurrent.atomic.AtomicBoolean fetched = new java.util.concurrent.atomic.AtomicBoolean();
        AppManager.getInstance().fetchGlobalInfo(info -> fetched.set(true), null); // as the start does: the cache holds this backend's info
        await("fresh setting info", fetched::get);
        // 设置 from the main menu, which adds the now-playing pane at the top left of the screens
        ActivityController<MainActivityV2> main = Robolectric.buildActivity(MainActivityV2.class, Screens.route("music://main")).setup();
        Intent opened = HomeTabs.ok(main.get(), main.get().activityMainSearch);
        main.pause();
        SetActivityV2 set = Robolectric.buildActivity(SetActivityV2.class, opened).setup().get();
        main.stop();
        await("setting info", () -> Boolean.TRUE.equals(set.infoViewModel.getLoadingState().getValue()));
        assertEquals(server.url() + "/media/agreement.txt", set.infoViewModel.getKeyword());
        await("play options", () -> set.getSupportFragmentManager().findFragmentById(R.id.activity_set_content) instanceof PlayOptionFragment);

        View window = set.getWindow().getDecorView(), tabs = set.binding.activitySetTitleRv.mViewBinding.recyclerView;
        // both tabs show whole, clear of the now-playing pane
        Rect pane = new Rect(), tab = new Rect();
        assertTrue(FloatingView.get().getView().getGlobalVisibleRect(pane));
        for (int i = 0; i < 2; i++) {
            View shown = ((ViewGroup) tabs).getChildAt(i);
            assertTrue(Screens.texts(shown) + " whole: " + tab, shown.getGlobalVisibleRect(tab) && tab.width() == shown.getWidth() && tab.height() == shown.getHeight());
            assertFalse(Screens.texts(shown) + " " + tab + " clear of the now-playing pane " + pane, Rect.intersects(pane, tab));
        }
        // the tabs lie in a row above the page: RIGHT walks to the About tab, DOWN into its page, UP back
        Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(((ViewGroup) tabs).getChildAt(1), window.findFocus());
        await("about", () -> set.getSupportFragmentManager().findFragmentById(R.id.activity_set_content) instanceof AboutFragment);
        Screens.assertLaidOut(((ViewGroup) tabs).getChildAt(0), ((ViewGroup) tabs).getChildAt(1), set.binding.activitySetContent);
        Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(set.binding.activitySetContent.hasFocus());
        Remote.press(window, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(((ViewGroup) tabs).getChildAt(1), window.findFocus());
    }
}
