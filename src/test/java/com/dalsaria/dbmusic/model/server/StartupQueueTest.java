package com.dalsaria.dbmusic.model.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.dalsaria.dbmusic.business.dialog.BConfirmationTipDialog;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.router.Router;
import app.screens.BackendCase;
import app.screens.Remote;
import standin.update.UpdateServer;

/**
 * The start's "InitService" task starts InitService in the foreground, and the host runs it as a box does;
 * when the first screen (music://main) starts, its queue asks the backend for the settings and, once the user has
 * taken the permission notice (OK) and the permission prompt, checks for an update; stop() ends the service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class StartupQueueTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    private UpdateServer updates;
    private Application app;

    @Before
    public void start() {
        updates = UpdateServer.start(0);
        System.setProperty("standin.update", updates.url());
        app = RuntimeEnvironment.getApplication();
        com.blankj.utilcode.util.Utils.init(app); // the permission check asks this test's app
    }

    @After
    public void stop() {
        System.clearProperty("standin.update");
        updates.stop();
    }

    @Test
    public void mainScreenAsksForSettingsAndUpdate() {
        Router.from(app).route("music://main").start();
        Robolectric.buildActivity(MainActivityV2.class, shadowOf(app).getNextStartedActivity()).setup();
        await("the settings request", () -> server.requestLog().toString().contains("/v5/setting/getSettingInfo"));
        await("the permission notice", () -> ShadowDialog.getLatestDialog() instanceof BConfirmationTipDialog);
        assertTrue("no update check before the notice is taken", updates.checks().isEmpty());
        Remote.press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
        Intent[] prompt = new Intent[1];
        await("the permission prompt", () -> (prompt[0] = shadowOf(app).getNextStartedActivity()) != null);
        Robolectric.buildActivity(com.blankj.utilcode.util.UtilsTransActivity.class, prompt[0]).setup();
        await("the update request", () -> !updates.checks().isEmpty());
    }

    @Test
    public void stopEndsService() {
        InitService service = running();
        InitService.stop(app);
        await("the service ends", () -> running() == null);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(service.activityStartedSubject.hasObservers()); // its subscriptions are cleared
    }

    /** The InitService the host runs (it follows the app's screens). */
    private InitService running() {
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        return (InitService) callbacks.stream().filter(c -> c instanceof InitService).findFirst().orElse(null);
    }
}
