package com.dalsaria.dbmusic.model.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.AppCore;
import app.helper.LoginErrorHandler;
import app.screens.Remote;
import app.screens.Screens;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * On the login page (music://login) the three login tiles stand in a column beside the panel of the one
 * focused; the vendor's QR code the page reloads once its login check is done is drawn from the main thread. A guest
 * goes down to the phone tile, right into the code view's keypad, types a phone number, presses "Get code"
 * (/v1/login/getSms), which hides that button, shows "Change number" and leaves the focus on the keypad, and types the
 * six digits; the page logs in (/v1/login/deviceLogin), loads the user and hands the account to the vendor SDK, then
 * closes with result 11 and that phone's user as the current user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class PhoneLoginTest extends LoginCase {

    @Rule
    public final Remote remote = new Remote();

    @Test
    public void phoneAndSmsCodeMakeTheUserCurrent() {
        switchUser(new UserBean("-1"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication()); // the permission check asks this test's app
        List<Throwable> undelivered = new CopyOnWriteArrayList<>();
        Consumer<? super Throwable> handler = RxJavaPlugins.getErrorHandler();
        RxJavaPlugins.setErrorHandler(undelivered::add);
        LoginActivity page;
        View window;
        try {
            // the page's login check (showLogin, on a background thread) waits on this lock: it ends after the user has
            // moved to the vendor's QR tile, whose panel is then laid out
            synchronized (LoginErrorHandler.class) {
                page = open(LoginActivity.class, route("music://login"));
                window = page.getWindow().getDecorView();
                Remote.frames(window, 300);
                Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
                assertEquals(page.binding.flKugouLogin, window.findFocus());
                Remote.frames(window, 300);
                Screens.assertLaidOut(page.binding.flWxLogin, page.binding.flKugouLogin, page.binding.flPhoneLogin, page.binding.kgLoginQrCodeView);
            }
            LoginActivity opened = page;
            waitFor("the QR code reloaded", () -> opened.disposable.isDisposed());
        } finally {
            RxJavaPlugins.setErrorHandler(handler);
        }
        assertTrue(undelivered.toString(), undelivered.isEmpty());

        Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        VerificationCodeView codeView = page.binding.activityLoginVcv;
        assertTrue(codeView.hasFocus());
        Screens.assertLaidOut(page.binding.flWxLogin, page.binding.flKugouLogin, page.binding.flPhoneLogin, codeView);
        assertEquals("the get-code button's word", "Get code", codeView.mViewBinding.getButton.getText());
        type(codeView, "13800000111");
        press(codeView.mViewBinding.getButton);
        waitFor("code asked", () -> codeView.isPhoneType == VerificationCodeView.KEY_CAPTCHA);
        // the get-code button hides: the focus stays in the phone panel, on the keypad
        assertTrue("the keypad has the focus, not " + window.findFocus(), codeView.isShown() && codeView.mViewBinding.keyBoard.hasFocus());
        assertEquals("the change-number button's word", "Change number", codeView.mViewBinding.postButton.getText());
        type(codeView, server.smsCode("13800000111"));
        LoginActivity opened = page;
        waitFor("login page closed", opened::isFinishing);

        assertEquals(11, shadowOf(page).getResultCode());
        assertEquals("13800000111", AppCore.getInstance().getVipStore().getCurrentUser().getMobile());
    }
}
