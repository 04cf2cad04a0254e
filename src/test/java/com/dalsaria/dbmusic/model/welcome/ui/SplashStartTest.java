package com.dalsaria.dbmusic.model.welcome.ui;

import app.screens.BackendCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.dialog.BConfirmationTipDialog;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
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

import app.router.Router;
import app.screens.Remote;
import app.screens.Screens;
import app.start.Started;
import standin.backend.BackendServer;

/**
 * The launcher's WelcomeActivity runs the channel ad (none here, so it goes on at once) together with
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
            app.screens.Screens.idle(20);
        }
        assertEquals(LayoutActivationError.class, welcome.loadService.getCurrentCallback());
    }

    /** At the first start, the first screen behind the welcome shows the notice of the permissions the app asks for; OK closes it. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public void firstScreenShowsThePermissionNotice() {
        Started.await();
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication()); // the permission check asks this test's app
        // the welcome screen routes to the main screen; being the welcome screen, it starts none of the start's queued
        // jobs, so the notice comes over the main screen
        Router.from(RuntimeEnvironment.getApplication()).route("music://main").start();
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        await("the permission notice", () -> ShadowDialog.getLatestDialog() instanceof BConfirmationTipDialog);
        BConfirmationTipDialog notice = (BConfirmationTipDialog) ShadowDialog.getLatestDialog();
        // its text and its button lie apart; the button's word has the size of the Mine page's 账号管理 and fits in it
        Screens.assertLaidOut(notice.titleView, notice.button);
        await("the Mine page", () -> main.findViewById(R.id.fragment_my_login) != null);
        MBSimpleButton account = main.findViewById(R.id.fragment_my_login);
        assertEquals("the word's size (px)", account.getTextView().getTextSize(), notice.button.getTextView().getTextSize(), 0f);
        assertTrue("the word fits in the button", notice.button.getTextView().getLineHeight() <= notice.button.getHeight());
        Remote.press(notice.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(notice.isShowing());
    }
}
