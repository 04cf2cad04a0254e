// Row 5.11
package app.receiver.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.AppCore;
import app.playback.jump.PlayerControl;
import app.playback.jump.PlayerManager;

/**
 * Job 5.11: through the receivers the app registers at start, the home key, the screen going off and
 * shutdown stop the music for a user without background play; with background play the home key
 * leaves it playing.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemEventsStopTest {

    private Application app;
    private PlayerControl real;
    private final AtomicInteger stops = new AtomicInteger();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        real = PlayerManager.getInstance().delegate.delegate;
        PlayerManager.getInstance().delegate.delegate = countStops(real, stops);
    }

    @After
    public void tearDown() {
        PlayerManager.getInstance().delegate.delegate = real;
    }

    @Test
    public void homeKeyScreenOffAndShutdownStopPlayback() {
        AppCore.getInstance().getPlaylistStore().setSleepTimer(0);
        for (Intent event : new Intent[]{new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"),
                new Intent(Intent.ACTION_SCREEN_OFF), new Intent(Intent.ACTION_SHUTDOWN)}) {
            int before = stops.get();
            send(event);
            assertTrue(event.getAction(), stops.get() > before);
        }
        int before = stops.get();
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "globalactions"));
        assertEquals(before, stops.get());
    }

    @Test
    public void backgroundPlayKeepsPlayingOnHomeKey() {
        AppCore.getInstance().getPlaylistStore().setSleepTimer(1);
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        assertEquals(0, stops.get());
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The program's own player, with each stop() counted. */
    public static PlayerControl countStops(PlayerControl real, AtomicInteger stops) {
        return (PlayerControl) Proxy.newProxyInstance(PlayerControl.class.getClassLoader(), new Class<?>[]{PlayerControl.class},
                (p, m, a) -> {
                    if (m.getName().equals("stop") && m.getParameterCount() == 0) {
                        stops.incrementAndGet();
                    }
                    return m.invoke(real, a);
                });
    }
}
