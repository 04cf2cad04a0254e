package com.dalsaria.dbmusic.model.login.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.data.FileAppDatabase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.accompaniment.api.KsingMemberApi;
import app.accompaniment.api.TrialSongApi;
import app.accompaniment.api.UserApi;
import app.router.Router;
import app.screens.BackendCase;
import standin.gateway.GatewayServer;

/**
 * The login screens' tests: the stand-in backend and the vendor gateway (the SDK refreshes the signed-in user
 * there), and the person's keys: the code view's keypad and the remote's OK key.
 */
public abstract class LoginCase extends BackendCase {

    private GatewayServer gateway;

    @Before
    public void startGateway() {
        gateway = GatewayServer.start(0);
        System.setProperty("standin.gateway", gateway.url());
        // the SDK's clients and file database as a fresh process has them, not an earlier test's (its gateway, its files)
        UserApi.instance = null;
        TrialSongApi.instance = null;
        KsingMemberApi.instance = null;
        FileAppDatabase.instance = null;
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /** Opens the screen as the system does; it is closed after the test, so its requests end with it (not in a later test). */
    static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void stopGateway() {
        for (org.robolectric.android.controller.ActivityController<?> controller : opened) controller.pause().stop().destroy();
        opened.clear();
        switchUser(new UserBean("-1")); // later tests start from a guest,
        UltimateTv.getInstance().clearUser(); // and the SDK (which keeps the account in its database) forgets it too
        System.clearProperty("standin.gateway");
        gateway.stop();
    }

    /** Routes the url from a host screen as the program does; answers the intent of the screen it opens. */
    static Intent route(String url) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.from(host).route(url).start();
        Intent[] next = new Intent[1];
        waitFor(url, () -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertNotNull(url, next[0]);
        return next[0];
    }

    /** Presses the keypad's digit keys (each key carries its digit as its tag) with the remote's OK key. */
    static void type(VerificationCodeView view, String digits) {
        for (char c : digits.toCharArray()) press(view.findViewWithTag(String.valueOf(c)));
    }

    /** The remote's OK key on a button, a moment after the last press. */
    static void press(View button) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        button.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        button.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    /** Waits while the screen's clock moves on frame by frame (frames lift the layout pass's hold on the queue). */
    static void waitFor(String what, BooleanSupplier done) {
        await(what, () -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }
}
