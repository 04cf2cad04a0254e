package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalsaria.dbmusic.common.alpha.AlphaManager;
import com.dalsaria.dbmusic.common.alpha.Project;
import com.dalsaria.dbmusic.common.alpha.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Job 1.1 rests on the init task graph: AppInitializer adds its tasks with after() links, AlphaManager starts them and
 * WelcomeActivity waits until all of them ran. Each task must run once, after the tasks it follows, background and
 * main-thread tasks alike.
 */
@RunWith(RobolectricTestRunner.class)
public class InitTaskGraphTest {
    @Test
    public void tasksRunAfterTheirPredecessorsAndTheWaitEndsWhenAllRan() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        Project.Builder builder = new Project.Builder();
        Task model = task("initModelManager", false, ran);
        model.setExecutePriority(88);
        builder.add(model);
        Task collector = task("initlogbyLogCollectors", false, ran);
        builder.add(collector).after(model);
        Task logcat = task("initlog", false, ran);
        builder.add(logcat).after(collector);
        builder.add(task("initCrash", true, ran)).after(model, logcat);
        builder.add(task("initRouter", false, ran));
        builder.add(task("InitService", true, ran)).after(model, logcat);

        AlphaManager manager = AlphaManager.getInstance(RuntimeEnvironment.getApplication());
        manager.addProject(builder.create());
        manager.start();
        for (long end = System.currentTimeMillis() + 10_000; !manager.isStartupFinished() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        manager.waitUntilFinish();

        assertEquals(ran.toString(), 6, ran.size());
        assertTrue(ran.indexOf("initModelManager") < ran.indexOf("initlogbyLogCollectors"));
        assertTrue(ran.indexOf("initlogbyLogCollectors") < ran.indexOf("initlog"));
        assertTrue(ran.indexOf("initlog") < ran.indexOf("initCrash"));
        assertTrue(ran.indexOf("initlog") < ran.indexOf("InitService"));
    }

    private static Task task(String name, boolean inUiThread, List<String> ran) {
        return new Task(name, inUiThread) {
            @Override
            public void run() {
                ran.add(name);
            }
        };
    }
}
