package com.dalsaria.dbmusic.model.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.login.ui.LoginActivity;
import com.dalsaria.dbmusic.model.vip.ui.VipActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.screens.BackendCase;

/**
 * OK on the main screen's avatar sends a guest to the login page and, once the login page answers
 * "signed in", on to the VIP page; a signed-in user goes to the VIP page at once.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarVipTest extends BackendCase {

    @Test
    public void guestLogsInFirstSignedInUserGoesToVip() throws Exception {
        switchUser(new UserBean("-1"));
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).create().start().postCreate(null).resume().get();
        Intent loginPage = pressAvatar(main);
        assertEquals(LoginActivity.class.getName(), loginPage.getComponent().getClassName());

        login("13800000024");
        shadowOf(main).receiveResult(loginPage, 11, null); // the login page's "signed in" answer
        assertEquals(VipActivityV2.class.getName(), next(main).getComponent().getClassName());

        assertEquals(VipActivityV2.class.getName(), pressAvatar(main).getComponent().getClassName());
    }

    /** The remote's OK key: the avatar takes presses through its click delegate. */
    private static Intent pressAvatar(MainActivityV2 main) {
        main.mAvatarUrlBgFl.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        main.mAvatarUrlBgFl.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        return next(main);
    }

    private static Intent next(MainActivityV2 main) {
        Intent[] started = new Intent[1];
        await("screen started", () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        return started[0];
    }
}
