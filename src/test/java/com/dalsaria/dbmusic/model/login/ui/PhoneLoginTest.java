package com.dalsaria.dbmusic.model.login.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AppCore;
import app.core.MusicPermissions;

/**
 * Job 11.1: on the login page (music://login) a guest types a phone number on the code view's keypad, presses
 * "get code" (/v1/login/getSms) and types the six digits; the page logs in (/v1/login/deviceLogin), loads the user
 * and hands the account to the vendor SDK, then closes with result 11 and that phone's user as the current user.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends LoginCase {

    @Test
    public void phoneAndSmsCodeMakeTheUserCurrent() {
        MusicPermissions.switchUser(new UserBean("-1"));
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, route("music://login")).setup().get();
        VerificationCodeView codeView = page.binding.activityLoginVcv;
        type(codeView, "13800000111");
        press(codeView.mViewBinding.getButton);
        waitFor("code asked", () -> codeView.isPhoneType == VerificationCodeView.KEY_CAPTCHA);
        type(codeView, server.smsCode("13800000111"));
        waitFor("login page closed", page::isFinishing);

        assertEquals(11, shadowOf(page).getResultCode());
        assertEquals("13800000111", AppCore.getInstance().getVipStore().getCurrentUser().getMobile());
    }
}
