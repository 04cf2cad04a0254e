package app.update.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.update.view.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.update.UpdateServer;

/** A newer version on the update server opens UpdateDialog; leaving a forced update quits the app. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private UpdateServer server;

    @Before
    public void startServer() {
        server = UpdateServer.start(0);
        System.setProperty("standin.update", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("standin.update");
        server.stop();
    }

    @Test
    public void forcedUpdateOpensDialogAndBackExits() throws Exception {
        server.setLatest(100000, true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountDownLatch checked = new CountDownLatch(1);
        AtomicBoolean offered = new AtomicBoolean();
        AtomicBoolean exited = new AtomicBoolean();
        UpdateClient.checkUpdate(activity, "APP_KEY_PRIMARY_PLACEHOLDER", "test", "u1", "device-1", "00:11:22:33:44:55", false,
                new UpdateClient.Callback() {
                    @Override
                    public void exit() {
                        exited.set(true);
                    }

                    @Override
                    public void whetherUpdate(boolean status) {
                        offered.set(status);
                        checked.countDown();
                    }
                });
        assertTrue("no answer from the update check", checked.await(10, TimeUnit.SECONDS));
        assertTrue(offered.get());

        ShadowLooper.idleMainLooper();
        Intent shown = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(shown);
        assertEquals(UpdateDialog.class.getName(), shown.getComponent().getClassName());

        UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class, shown).setup().get();
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue("forced update did not exit", exited.get());
    }
}
