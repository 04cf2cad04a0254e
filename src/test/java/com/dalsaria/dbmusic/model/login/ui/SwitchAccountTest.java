package com.dalsaria.dbmusic.model.login.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AppCore;
import app.music.router.interceptor.LoginRouteGateTest;

/**
 * A signed-in user opens music://switchlogin; the screen asks for an SMS code for the stored phone, and
 * the code typed on its keypad exchanges the account (/v2/user/getExchangeUserKuid) and closes with result 11,
 * the phone's account current.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest extends LoginCase {

    @Test
    public void storedPhoneAndCodeSwitchTheAccount() {
        String uid = LoginRouteGateTest.logIn(server, "13800000113").getId();
        SwitchLoginActivity page = open(SwitchLoginActivity.class, route("music://switchlogin"));
        waitFor("code asked", () -> page.binding.activityLoginVcv.isPhoneType == VerificationCodeView.KEY_CAPTCHA_3);
        type(page.binding.activityLoginVcv, server.smsCode("13800000113"));
        waitFor("screen closed", page::isFinishing);

        assertEquals(11, shadowOf(page).getResultCode());
        assertEquals(uid, AppCore.getInstance().getVipStore().getCurrentUser().getId());
    }
}
