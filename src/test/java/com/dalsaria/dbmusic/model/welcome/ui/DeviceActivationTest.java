package com.dalsaria.dbmusic.model.welcome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.TimeUnit;

import app.core.AppCore;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import standin.backend.BackendServer;

/**
 * Device activation: the welcome screen asks the backend to activate the device, the
 * stand-in refuses, the presenter retries three times and the screen shows the activation-error
 * page with code 30; the device is not stored as activated. OK on the retry button asks the backend again and
 * the page shows the refusal again; BACK on that page leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivationTest {

    private static BackendServer backend;
    private final TestScheduler clock = new TestScheduler();

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start(0);
        System.setProperty("standin.api", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("standin.api");
        backend.stop();
    }

    @After
    public void resetClock() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void refusedActivationShowsCode30RetryAsksAgainAndBackLeaves() throws Exception {
        // The retry waits (1 s, 2 s, 3 s) run on a clock the test moves on.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // A connected network with internet, as the TV box has.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = c.get();
        TextView code = awaitCode(welcome);
        assertTrue(code != null && code.getText().toString().contains(":30"));
        assertEquals(4, activationRequests());
        assertFalse(AppCore.getInstance().getStorage().isActivationInfo());

        // The remote's OK key on 重试: the page shows loading while the backend is asked again (once: the presenter's
        // three retries are used up), which refuses again, and the page shows the refusal again.
        View retry = ((View) code.getParent()).findViewById(R.id.layout_error_retry_bt);
        assertTrue(retry.isFocused());
        welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertNull(errorCode(welcome.getWindow().getDecorView()));
        code = awaitCode(welcome);
        assertTrue(code != null && code.getText().toString().contains(":30"));
        assertEquals(5, activationRequests());
        assertFalse(AppCore.getInstance().getStorage().isActivationInfo());
        assertFalse(welcome.isFinishing());

        retry = ((View) code.getParent()).findViewById(R.id.layout_error_retry_bt);
        retry.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(welcome.isFinishing());
    }

    private long activationRequests() {
        return backend.requestLog().stream().filter(l -> l.contains("/v2/device/deviceActive")).count();
    }

    /** Moves the clock on until the activation-error page shows its code (null after 15 s). */
    private TextView awaitCode(WelcomeActivity welcome) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15_000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            TextView code = errorCode(welcome.getWindow().getDecorView());
            if (code != null) {
                return code;
            }
        }
        return null;
    }

    /** The activation-error page's code line (the welcome layout has a view with the same id). */
    private static TextView errorCode(View v) {
        if (v.getId() == R.id.layout_name_tv && v.isShown() && ((TextView) v).getText().toString().contains("30")) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = errorCode(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
