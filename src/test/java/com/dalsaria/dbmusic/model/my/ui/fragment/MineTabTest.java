package com.dalsaria.dbmusic.model.my.ui.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.MusicPermissions;
import app.music.router.interceptor.LoginRouteGateTest;
import app.screens.BackendCase;

/**
 * Job 10.1: the Mine tab shows a guest as not logged in; once a user logs in (the login page posts the login event) it shows that user with account management.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends BackendCase {

    @Test
    public void guestThenLoggedInUser() {
        MusicPermissions.switchUser(new UserBean("-1")); // signed out
        // its layout is a placeholder: the tab is started but not drawn
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().resume().get();
        MyFragment mine = MyFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        await("tab", mine::isResumed);
        assertEquals(host.getString(R.string.not_logged_in), mine.viewBinding.userNameView.getText().toString());

        LoginRouteGateTest.logIn(server, "13800000101");
        com.dalsaria.dbmusic.common.helper.RxBusHelper.postLoginEvent(); // as the login page does once the user is in
        await("user shown", () -> "账号管理".equals(mine.viewBinding.fragmentMyLogin.getText()));
        assertEquals("13800000101", mine.viewBinding.userNameView.getText().toString());
    }
}
