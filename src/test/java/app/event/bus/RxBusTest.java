package app.event.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.reactivestreams.Subscription;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import app.activity.ActivityTracker;
import app.ui.anim.RxBus;
import app.util.ConfigManager;

/** Events posted on the bus reach the subscribers of their class; the activity tracker follows the top activity. */
@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    @Test
    public void postedEventReachesRegisteredSubscriberUntilUnregistered() {
        RxBus bus = new RxBus();
        RxBus2<String> strings = bus.register(String.class);
        List<String> seen = new ArrayList<>();
        strings.observe().subscribe(strings.new RxBusSubscriber<String>() {
            @Override
            public void onEvent(String s) {
                seen.add(s);
            }
        });
        bus.post("login");
        bus.post(42);
        bus.unregister(String.class, strings);
        bus.post("after");
        assertEquals(List.of("login"), seen);
    }

    @Test
    public void pagedSubscriberGetsOneEventPerRequest() {
        RxBus bus = new RxBus();
        List<Object> pages = new ArrayList<>();
        Subscription[] last = new Subscription[1];
        RxBus.<Object>subscribe(bus, (Disposable d) -> { }, (subscription, event) -> {
            pages.add(event.t);
            last[0] = subscription;
        });
        bus.post(new RxEvent<>(1));
        bus.post(new RxEvent<>(2));
        assertEquals(List.of(1), pages);
        last[0].request(1);
        assertEquals(List.of(1, 2), pages);
    }

    @Test
    public void trackerFollowsTopActivity() {
        ConfigManager.init((Application) RuntimeEnvironment.getApplication());
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(second.get(), ActivityTracker.getTopActivity());
        assertTrue(ConfigManager.isForeground());
        second.pause().stop().destroy();
        assertEquals(first.get(), ActivityTracker.getTopActivity());
    }
}
