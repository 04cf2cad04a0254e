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
 * Job 11.2: music://simplelogin?phone&amp;userId opens the quick re-login screen for a known account: it asks for
 * the SMS code for that phone at once, and the six digits typed on its keypad sign that same user in again
 * (result 11).
 */
@RunWith(RobolectricTestRunner.class)
public class QuickReloginTest extends LoginCase {

    @Test
    public void knownPhoneSignsTheSameUserInAgain() throws Exception {
        String uid = login("13800000112").getId();
        MusicPermissions.switchUser(new UserBean("-1"));
        SimpleLoginActivity page = Robolectric.buildActivity(SimpleLoginActivity.class,
                route("music://simplelogin?phone=13800000112&userId=" + uid)).setup().get();
        waitFor("code asked", () -> page.binding.activityLoginVcv.isPhoneType == VerificationCodeView.KEY_CAPTCHA_3
                && server.smsCode("13800000112") != null);
        type(page.binding.activityLoginVcv, server.smsCode("13800000112"));
        waitFor("screen closed", page::isFinishing);

        assertEquals(11, shadowOf(page).getResultCode());
        assertEquals(uid, AppCore.getInstance().getVipStore().getCurrentUser().getId());
    }
}
