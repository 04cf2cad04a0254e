package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.AppManager;
import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screens;

/**
 * Job 13.1: the settings screen loads the setting info (user agreement address) from the backend and
 * its two pages show the playback options and the about page, whose tab RIGHT reaches in the tab row above the page.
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
        SetActivityV2 set = Robolectric.buildActivity(SetActivityV2.class).setup().get();
        await("setting info", () -> Boolean.TRUE.equals(set.infoViewModel.getLoadingState().getValue()));
        assertEquals(server.url() + "/media/agreement.txt", set.infoViewModel.getKeyword());
        await("play options", () -> set.getSupportFragmentManager().findFragmentById(R.id.activity_set_content) instanceof PlayOptionFragment);

        // the tabs lie in a row above the page: RIGHT walks to the About tab, DOWN into its page, UP back
        View window = set.getWindow().getDecorView(), tabs = set.binding.activitySetTitleRv.mViewBinding.recyclerView;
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
