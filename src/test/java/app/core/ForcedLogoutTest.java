// Rows 11.6, 11.4
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.music.router.interceptor.LoginRouteGateTest;
import app.screens.BackendCase;

/**
 * Job 11.6: the forced logout the app runs before asking for a new login (and the user page's log
 * out, 11.4): the user is read back from the backend once, then the app returns to the guest
 * ("-1", no token), so login-gated features count the user as signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest extends BackendCase {

    @Test
    public void userIsSignedOutToTheGuest() throws Exception {
        LoginRouteGateTest.logIn(server, "13800000081");
        assertTrue(MusicPermissions.isCurrentUserValid());

        AtomicBoolean done = new AtomicBoolean();
        AppManager.getInstance().refreshUserInfo(() -> done.set(true));
        for (int i = 0; i < 250 && !done.get(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.get());
        assertTrue(server.requestLog().stream().anyMatch(l -> l.contains("/v1/user/info")));
        UserBean current = AppCore.getInstance().getVipStore().getCurrentUser();
        assertEquals("-1", current.getId());
        assertFalse(MusicPermissions.isCurrentUserValid());
    }
}
