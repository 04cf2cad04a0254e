package app.music.router.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.common.helper.router.exception.LoginErrorException;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.dalsaria.dbmusic.model.login.ui.LoginActivity;
import com.dalsaria.dbmusic.model.my.ui.MyHistoryActivity;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.init.InitConfig;
import com.zenderex.jumpbridge.interfaces.IChannelInit;
import com.zenderex.jumpbridge.interfaces.IJumpStrategy;
import com.zenderex.jumpbridge.login.LoginConfig;
import com.zenderex.jumpbridge.pay.PayConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.AppCore;
import app.router.Router;
import app.screens.BackendCase;
import standin.backend.BackendServer;

/**
 * The login gate on routes: a guest opening play history (music://myhistory) is sent to
 * the login page through the channel login (no channel SDK: code 3, the app's own page); once a
 * user has logged in, the same route opens the history screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRouteGateTest extends BackendCase {

    @Test
    public void guestIsSentToLoginAndUserReachesHistory() {
        switchUser(new UserBean("-1")); // signed out: the "-1" user without a token
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), route(host, "music://myhistory"));

        logIn(server, "13800000021");
        assertEquals(MyHistoryActivity.class.getName(), route(host, "music://myhistory"));
    }

    @Test
    public void failingChannelLoginFailsTheLoginRoute() {
        switchUser(new UserBean("-1"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpBridgeManage bridge = JumpBridgeManage.getInstance();
        IJumpStrategy strategy = bridge.mStrategy;
        IChannelInit init = bridge.iChannelInit;
        // a channel whose login SDK throws
        bridge.setLoadImgStrategy(new FailingChannel());
        try {
            Throwable[] failed = new Throwable[1];
            Router.from(host).route("music://login").setErrorListener((request, error) -> failed[0] = error).start();
            for (int i = 0; i < 100 && failed[0] == null; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            }
            assertTrue("login route not failed: " + failed[0], failed[0] instanceof LoginErrorException);
        } finally {
            bridge.mStrategy = strategy;
            bridge.iChannelInit = init;
        }
    }

    static class FailingChannel implements IJumpStrategy<PayConfig, LoginConfig>, IChannelInit<InitConfig> {
        @Override public void login(Activity activity, LoginConfig loginConfig) { throw new IllegalStateException("channel login failed"); }
        @Override public void pay(Activity activity, PayConfig payConfig) { }
        @Override public void payRouter(Activity activity, PayConfig payConfig) { }
        @Override public void init(Application application, InitConfig initConfig) { }
        @Override public void resume(Application application, InitConfig initConfig) { }
    }

    /** Routes the url as the program does and answers the screen it opens. */
    public static String route(FragmentActivity host, String url) {
        Router.from(host).route(url).start();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            next = shadowOf(host).getNextStartedActivity();
        }
        assertNotNull(url, next);
        return next.getComponent().getClassName();
    }

    /** Logs in by SMS code through the app's user API and makes the user current, as LoginPresenter does. */
    public static UserBean logIn(BackendServer backend, String phone) {
        AppCore.getInstance().getDownloadStore().getUserApi().requestVerificationCode(phone).blockingFirst();
        PhoneHttpResponse.DataBean d = AppCore.getInstance().getDownloadStore().getUserApi()
                .loginByCode(phone, backend.smsCode(phone)).blockingFirst().getData();
        UserBean user = new UserBean(d.getUid());
        user.setMobile(d.getMobile());
        user.setToken(d.getToken());
        switchUser(user);
        return user;
    }
}
