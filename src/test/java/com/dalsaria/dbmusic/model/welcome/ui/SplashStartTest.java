package com.dalsaria.dbmusic.model.welcome.ui;

import app.screens.BackendCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;

import com.dalsaria.dbmusic.business.dialog.BConfirmationTipDialog;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutActivationError;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.activity.ActivityTracker;
import app.screens.Remote;
import app.screens.Screens;
import app.start.Started;
import standin.backend.BackendServer;

/**
 * Job 1.2: the launcher's WelcomeActivity runs the channel ad (none here, so it goes on at once) together with
 * device activation; the stand-in refuses activation, so the splash ends on the activation-error page.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    @Test
    public void refusedActivationShowsErrorPage() throws Exception {
        Started.await();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                && welcome.loadService.getCurrentCallback() != LayoutActivationError.class; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(LayoutActivationError.class, welcome.loadService.getCurrentCallback());
    }

    /** At the first start, the first screen behind the welcome shows the notice of the permissions the app asks for; OK closes it. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public void firstScreenShowsThePermissionNotice() {
        Started.await();
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication()); // the permission check asks this test's app
        // a new process to the screen tracker too: it follows this app's screens, not a screen an earlier test left on top
        ReflectionHelpers.<java.util.List<?>>getStaticField(ActivityTracker.class, "sActivities").clear();
        ReflectionHelpers.setStaticField(ActivityTracker.class, "sRegistered", false);
        ActivityTracker.register(RuntimeEnvironment.getApplication());
        Started.startInitService();
        Robolectric.buildActivity(MainActivityV2.class, Screens.route("music://main")).setup();
        await("the permission notice", () -> ShadowDialog.getLatestDialog() instanceof BConfirmationTipDialog);
        BConfirmationTipDialog notice = (BConfirmationTipDialog) ShadowDialog.getLatestDialog();
        // its text and its button lie apart
        Screens.assertLaidOut(notice.titleView, notice.button);
        Remote.press(notice.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(notice.isShowing());
    }
}
