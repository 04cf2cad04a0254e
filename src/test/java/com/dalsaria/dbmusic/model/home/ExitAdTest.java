// Row 18.8
package com.dalsaria.dbmusic.model.home;

import app.screens.BackendCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

import app.core.AppManager;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivity;
import app.ui.anim.ResourceUtils;

/**
 * Job 18.8, the exit ad: BACK on the main menu opens the exit dialog with the stand-in's exit ad (backend.json ads,
 * type 1): its title, and its one card, 852 x 348 design px as the card's code sizes it. UP from the buttons puts the
 * focus on the card; OK on it follows the card's jump, the Road Trip playlist (p2).
 */
@RunWith(RobolectricTestRunner.class)
public class ExitAdTest extends BackendCase {

    private final boolean touchMode = ShadowWindowManagerGlobal.getInTouchMode();

    @Before
    public void remoteControl() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @After
    public void touchModeBack() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(touchMode);
    }

    @Test
    public void exitDialogShowsTheAdAndOkOnItFollowsItsJump() {
        Application app = RuntimeEnvironment.getApplication();
        AppManager.getInstance().getTitle(); // clear cache: no exit ad kept from an earlier run
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        await("main menu loaded", () -> !main.activityMainLeftMenuRv.getLeftMenuData().isEmpty());

        ExitDialog dialog = ExitAppTest.back(main);
        assertEquals("Before You Go: Road Trip", dialog.titleView.getText().toString());
        assertEquals(View.VISIBLE, dialog.titleView.getVisibility());
        assertEquals(1, dialog.recyclerView.getChildCount());
        View card = dialog.recyclerView.getChildAt(0);
        assertEquals(ResourceUtils.getDimensionPixelOffset(852), card.getWidth());
        assertEquals(ResourceUtils.getDimensionPixelOffset(348), card.getHeight());

        ExitAppTest.key(dialog, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue("focus on " + dialog.getWindow().getDecorView().findFocus(), card.hasFocus());
        while (shadowOf(app).getNextStartedActivity() != null) { }
        ExitAppTest.key(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MusicPlayListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("p2", opened.getStringExtra("id"));
        dialog.dismiss();
    }
}
