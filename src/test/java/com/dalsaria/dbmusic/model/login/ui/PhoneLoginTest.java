package com.dalsaria.dbmusic.model.login.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.core.AppCore;
import app.core.MusicPermissions;
import app.screens.BackendCase;
import standin.gateway.GatewayServer;

/**
 * Job 11.1: on the login page a guest types a phone number on the code view's keypad, presses "get code"
 * (/v1/login/getSms) and types the six digits; the page logs in (/v1/login/deviceLogin), loads the user and hands
 * the account to the vendor SDK, then closes with result 11 and that phone's user as the current user.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends BackendCase {

    private GatewayServer gateway;

    @Before
    public void startGateway() {
        gateway = GatewayServer.start(0);
        System.setProperty("standin.gateway", gateway.url());
        ShadowChoreographer.setPaused(true); // frames only as time passes: the QR scan line repeats without end
    }

    @After
    public void stopGateway() {
        System.clearProperty("standin.gateway");
        gateway.stop();
    }

    @Test
    public void phoneAndSmsCodeMakeTheUserCurrent() {
        MusicPermissions.switchUser(new UserBean("-1"));
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        VerificationCodeView codeView = page.binding.activityLoginVcv;
        type(codeView, "13800000111");
        press(codeView.mViewBinding.viewVerificationCodeGet);
        waitFor("code asked", () -> codeView.isPhoneType == VerificationCodeView.KEY_CAPTCHA);
        type(codeView, server.smsCode("13800000111"));
        waitFor("login page closed", page::isFinishing);

        assertEquals(11, shadowOf(page).getResultCode());
        assertEquals("13800000111", AppCore.getInstance().getVipStore().getCurrentUser().getMobile());
    }

    /** Presses the keypad's digit keys (what KeyBoardView hands on for each key), a moment after the last press. */
    static void type(VerificationCodeView view, String digits) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (char c : digits.toCharArray()) view.onNum(String.valueOf(c));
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
