package com.dalsaria.dbmusic.model.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.common.widget.MSelectAccountView;
import com.dalsaria.dbmusic.model.my.ui.ChooseAccountDialog;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.zenderex.loading.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AppCore;
import app.screens.Remote;
import app.screens.Screens;

/**
 * music://simplelogin?phone&amp;userId opens the quick re-login screen for a known account: it asks for
 * the SMS code for that phone at once, and the six digits typed on its keypad sign that same user in again
 * (result 11). A phone with several accounts (the stand-in's 13900000002) gets them listed to choose from
 * (/v1/login/deviceLogin type 2) under the dialog's title, one row under the other, and OK on one signs that account
 * in (/v1/login/chooseUserLogin).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class QuickReloginTest extends LoginCase {

    @Test
    public void knownPhoneSignsTheSameUserInAgain() throws Exception {
        String uid = login("13800000112").getId();
        switchUser(new UserBean("-1"));
        SimpleLoginActivity page = open(SimpleLoginActivity.class,
                route("music://simplelogin?phone=13800000112&userId=" + uid));
        waitFor("code asked", () -> page.binding.activityLoginVcv.isPhoneType == VerificationCodeView.KEY_CAPTCHA_3
                && server.smsCode("13800000112") != null);
        type(page.binding.activityLoginVcv, server.smsCode("13800000112"));
        waitFor("screen closed", page::isFinishing);

        assertEquals(11, shadowOf(page).getResultCode());
        assertEquals(uid, AppCore.getInstance().getVipStore().getCurrentUser().getId());
    }

    /** Opens the quick re-login screen for the stand-in's phone with two accounts and types its code, up to the account chooser. */
    private SimpleLoginActivity listAccounts() {
        switchUser(new UserBean("-1"));
        SimpleLoginActivity page = open(SimpleLoginActivity.class,
                route("music://simplelogin?phone=13900000002"));
        waitFor("code asked", () -> page.binding.activityLoginVcv.isPhoneType == VerificationCodeView.KEY_CAPTCHA_3
                && server.smsCode("13900000002") != null);
        type(page.binding.activityLoginVcv, server.smsCode("13900000002"));
        waitFor("accounts listed", () -> ShadowDialog.getLatestDialog() instanceof ChooseAccountDialog
                && ((ChooseAccountDialog) ShadowDialog.getLatestDialog()).accountList.getChildCount() == 2);
        return page;
    }

    @Test
    public void phoneWithTwoAccountsListsThemAndSignsTheChosenOneIn() {
        SimpleLoginActivity page = listAccounts();
        ChooseAccountDialog chooser = (ChooseAccountDialog) ShadowDialog.getLatestDialog();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < chooser.accountList.getChildCount(); i++)
            names.add(((MSelectAccountView) chooser.accountList.getChildAt(i)).mSelectItemView.getText().toString());
        assertEquals(List.of("Ann Home", "Ann Work"), names);

        View window = chooser.getWindow().getDecorView();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the double-press guard of the last keypad press
        Screens.assertLaidOut(window.findViewById(R.id.dialog_choose_account_title), chooser.accountList.getChildAt(0), chooser.accountList.getChildAt(1));
        Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(chooser.accountList.getChildAt(1), window.findFocus());
        Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("screen closed", page::isFinishing);

        assertEquals(11, shadowOf(page).getResultCode());
        assertEquals("k2002", AppCore.getInstance().getVipStore().getCurrentUser().getId());
    }

    /** A listed account without a uid: the answer has no uid or token, so a toast says so and the loading dialog closes. */
    @Test
    public void accountAnswerWithoutUidClosesTheLoadingDialog() {
        listAccounts();
        ChooseAccountDialog chooser = (ChooseAccountDialog) ShadowDialog.getLatestDialog();
        ((PhoneHttpResponse.KuGouUserInfo) chooser.adapter.getItems().get(0)).uid = "";
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Remote.press(chooser.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("the toast", () -> ShadowToast.getLatestToast() != null);

        assertTrue(LoadingDialog.current == null || !LoadingDialog.current.dialog.isShowing());
        assertEquals("-1", AppCore.getInstance().getVipStore().getCurrentUser().getId());
    }
}
