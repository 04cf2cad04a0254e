package com.dalsaria.dbmusic.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalsaria.dbmusic.model.file.FileStructure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.base.util.ClickUtils;
import app.core.ModelManager;
import app.start.Started;
import standin.backend.BackendServer;

/**
 * Job 17.3: the log capture screen's toggle, when off, clears old logcat files, turns capture and collection on
 * and schedules the app's restart; when on, it turns capture off and restarts. The restart ends the process, so
 * the screen's restart task is replaced by a counter.
 */
@RunWith(RobolectricTestRunner.class)
public class LogCaptureToggleTest {
    private BackendServer backend;
    private final AtomicInteger restarts = new AtomicInteger();

    @Before
    public void start() {
        backend = BackendServer.start(0);
        System.setProperty("standin.api", backend.url());
        Started.await();
    }

    @After
    public void stop() {
        System.clearProperty("standin.api");
        backend.stop();
    }

    private LogCatActivity screen() {
        LogCatActivity screen = Robolectric.buildActivity(LogCatActivity.class).setup().get();
        screen.restartTask = restarts::incrementAndGet;
        // the last click lies well back, so the toggle is not taken for a double click
        ClickUtils.isFastClickWithin(Long.MIN_VALUE);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        return screen;
    }

    private void awaitRestart() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; restarts.get() == 0 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, restarts.get());
    }

    @Test
    public void toggleOnClearsOldLogsAndRestarts() throws Exception {
        ModelManager.getInstance().getStorage().setOutLog(false);
        File dir = ModelManager.getInstance().getDatabase().getDir(FileStructure.LOGCAT);
        dir.mkdirs();
        File old = new File(dir, "old.txt");
        Files.write(old.toPath(), new byte[]{1});
        LogCatActivity screen = screen();
        screen.onClickLogCat(screen.binding.btnLogcat);
        assertEquals("点击关闭", screen.binding.btnLogcat.getText().toString());
        awaitRestart();
        assertTrue(ModelManager.getInstance().getStorage().isOutLog());
        assertFalse(old.exists());
    }

    @Test
    public void toggleOffStopsCaptureAndRestarts() throws Exception {
        ModelManager.getInstance().getStorage().setOutLog(true);
        LogCatActivity screen = screen();
        screen.onClickLogCat(screen.binding.btnLogcat);
        assertFalse(ModelManager.getInstance().getStorage().isOutLog());
        awaitRestart();
    }
}
