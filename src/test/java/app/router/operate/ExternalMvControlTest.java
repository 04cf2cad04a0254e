// Row 7.6
package app.router.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.model.bean.rxbus.MvOperateEvent;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.activity.ActivityTracker;
import app.event.bus.RxBus2;
import app.ui.anim.RxBus;

/**
 * Job 7.6, external MV control: while the full-screen MV player is on top, an operate command is
 * handed to the MV player's covers as an MV event (type 11 is passed on to the next operate as
 * well); over any other screen the MV operate leaves the command alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalMvControlTest {

    @Test
    public void commandsReachTheMvPlayerOnlyWhileItIsOnTop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        freshTracker(app);
        List<Integer> events = new ArrayList<>();
        RxBus2<MvOperateEvent> bus = RxBus.getDefault().register(MvOperateEvent.class);
        bus.observe().subscribe(e -> events.add(e.type));
        try {
            Robolectric.buildActivity(MVPlayOnlyActivity.class).create();
            MvPlayOperate operate = new MvPlayOperate();
            assertTrue(operate.handleRoute(app, "operate", Uri.parse("music://operate?type=1"), null));
            assertFalse(operate.handleRoute(app, "operate", Uri.parse("music://operate?type=11"), null));
            assertFalse(operate.handleRoute(app, "operate", Uri.parse("music://operate?type=14"), null));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(1, 11), events);

            Robolectric.buildActivity(FragmentActivity.class).setup();
            assertFalse(operate.handleRoute(app, "operate", Uri.parse("music://operate?type=2"), null));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(1, 11), events);
        } finally {
            RxBus.getDefault().unregister(MvOperateEvent.class, bus);
        }
    }

    /** A fresh process: the activity tracker follows this test's application. */
    private static void freshTracker(Application app) throws Exception {
        Field registered = ActivityTracker.class.getDeclaredField("sRegistered");
        registered.setAccessible(true);
        registered.setBoolean(null, false);
        Field activities = ActivityTracker.class.getDeclaredField("sActivities");
        activities.setAccessible(true);
        ((List<?>) activities.get(null)).clear();
        ActivityTracker.register(app);
    }
}
