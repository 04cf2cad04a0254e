package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationBoxDialog;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.login.ui.LoginCase;
import com.dalsaria.dbmusic.model.my.ui.UserInfoActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.zenderex.loading.dialog.LoadingDialog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.accompaniment.api.KsingMemberApi;
import app.accompaniment.api.TrialSongApi;
import app.accompaniment.api.UserApi;
import app.channel.ChannelManager;
import app.router.Router;
import app.screens.Remote;
import app.screens.Screens;

/**
 * The user page refreshes the signed-in user from /v1/user/info: the session (id, token) stays and the
 * VIP state the backend now has is taken; when the session is found expired (the hook the KTV player calls), the
 * app logs out on the server and returns to the guest. Log out from the user page with the remote; a
 * screen that asks for the user while the sign-out is still switching to the guest gets the guest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class ForcedLogoutTest extends LoginCase {

    @Rule
    public final Remote remote = new Remote();

    @After
    public void closeLoading() {
        LoadingDialog.cancel(); // a page's loading dialog left by a failed wait would be closed by the next test's page
        // the user page refreshed the user through the vendor SDK's clients, made for this test's gateway: the next
        // test gets new ones, as a fresh process has
        UserApi.instance = null;
        TrialSongApi.instance = null;
        KsingMemberApi.instance = null;
    }

    /** Waits while the screen's clock moves on frame by frame (the login screens' tests pause frames until time passes). */
    private static void waitFor(String what, java.util.function.BooleanSupplier done) {
        await(what, () -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    @Test
    public void refreshTakesVipAndExpiryLogsOut() throws Exception {
        UserBean user = login("13800000081");
        server.setVip(user.getId(), true); // the member's purchase, on the backend
        UserInfoActivity page = userPage();
        waitFor("VIP badge", () -> page.mViewBinding.activityUserInfoVipIcon.getVisibility() == View.VISIBLE
                && shadowOf(page.mViewBinding.activityUserInfoVipIcon.getBackground()).getCreatedFromResId() == R.drawable.icon_vip);
        UserBean current = AppCore.getInstance().getVipStore().getCurrentUser();
        assertEquals(user.getId(), current.getId());
        assertEquals(user.getToken(), current.getToken());
        assertTrue(MusicPermissions.isCurrentNormalVip());

        AppCore.getInstance().getFileStore().getOperateInterface().refresh(); // "not signed in or expired"
        waitFor("guest", () -> !MusicPermissions.isCurrentUserValid());
        assertEquals("-1", AppCore.getInstance().getVipStore().getCurrentUser().getId());
        assertTrue(server.requestLog().toString(), logged("/v1/login/logout", "token=" + user.getToken()));
    }

    @Test
    public void logOutFromTheUserPage() throws Exception {
        ChannelManager.cachedChannel = null; // the manifest's channel: a third-party one an earlier test left cached hides log out
        switchUser(new UserBean("-1")); // the box was used by a guest before (its database is open)
        UserBean user = login("13800000082");
        UserInfoActivity page = userPage();
        View window = page.getWindow().getDecorView();
        waitFor("focus", () -> window.findFocus() != null);
        assertEquals(page.mViewBinding.activityUserInfoAccountSb, window.findFocus());
        // the row's buttons say what OK on them does (log out, WeChat, membership; activation shows on some channels)
        assertEquals(" \"退出登录\" \"Bind wechat\" \"开通会员\"", Screens.texts((View) window.findFocus().getParent()));
        assertEquals("激活账号", page.mViewBinding.activityUserInfoActivateKugou.getText());
        Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog confirm = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ConfirmationBoxDialog && d.isShowing()).findFirst().orElseThrow();
        Remote.press(confirm.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_RIGHT);
        app.data.repository.UserRepository signedIn = AppCore.getInstance().getVipStore();
        Object guest = guestDatabase();
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        new Thread(() -> { // a slow disk: the sign-out (on its request's thread) stops inside its switch to the guest
            synchronized (guest) {
                held.countDown();
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                }
            }
        }).start();
        held.await();
        Remote.press(confirm.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("the sign-out replaces the user store", () -> AppCore.getInstance().getVipStore() != signedIn);
        // a screen asks for the user meanwhile: it is the guest, once the switch is done (the store being replaced recursed without end)
        assertEquals("-1", AppCore.getInstance().getVipStore().getCurrentUser().getId());
        waitFor("logged out", page::isFinishing);
        assertFalse(MusicPermissions.isCurrentUserValid());
        assertEquals("-1", AppCore.getInstance().getVipStore().getCurrentUser().getId());
        assertTrue(server.requestLog().toString(), logged("/v1/login/logout", "token=" + user.getToken()));
    }

    private UserInfoActivity userPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.from(host).route("music://userinfo").start();
        Intent[] opened = new Intent[1];
        waitFor("route", () -> (opened[0] = shadowOf(host).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(UserInfoActivity.class, opened[0]).setup().get();
    }

    /** The guest database's open helper, whose lock every query of that database takes. */
    private static Object guestDatabase() throws Exception {
        Object helper = ((app.user.database.RoomDatabaseProvider) AppCore.getInstance().cacheStore).userDatabases.get("-1.db").getDatabase().getOpenHelper();
        java.lang.reflect.Field delegate = helper.getClass().getDeclaredField("mDelegate");
        delegate.setAccessible(true);
        return delegate.get(helper);
    }

    private boolean logged(String... parts) {
        return server.requestLog().stream().anyMatch(l -> Arrays.stream(parts).allMatch(l::contains));
    }
}
