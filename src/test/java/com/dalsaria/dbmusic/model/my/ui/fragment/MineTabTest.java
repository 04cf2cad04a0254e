package com.dalsaria.dbmusic.model.my.ui.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AppCore;
import app.music.router.interceptor.LoginRouteGateTest;
import app.screens.BackendCase;

/**
 * Job 10.1: the Mine tab shows a guest as not logged in; once a member logs in (the login page switches to the
 * backend's user info and posts the login event) it shows that user with account management and the VIP expiry.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends BackendCase {

    @Test
    public void guestThenLoggedInMember() {
        switchUser(new UserBean("-1")); // signed out
        // its layout is a placeholder: the tab is started but not drawn
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().resume().get();
        MyFragment mine = MyFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        await("tab", mine::isResumed);
        assertEquals(host.getString(R.string.not_logged_in), mine.viewBinding.fragmentMyUserName.getText().toString());

        server.setVip(LoginRouteGateTest.logIn(server, "13800000101").getId(), true);
        UserBean member = first(AppCore.getInstance().getDownloadStore().getUserApi().requestUserInfo()).getData();
        switchUser(member);
        RxBusHelper.postLoginEvent(); // as the login page does once the user is in
        // the login event is handled off the main thread: the VIP text is set last
        await("member shown", () -> mine.viewBinding.fragmentMyUserVipMusicDesc.getText().toString().startsWith("有效期至"));
        assertEquals(member.getName(), mine.viewBinding.fragmentMyUserName.getText().toString());
        assertEquals("账号管理", mine.viewBinding.fragmentMyLogin.getText());
        assertEquals("有效期至2099-12-31", mine.viewBinding.fragmentMyUserVipMusicDesc.getText().toString());
    }
}
