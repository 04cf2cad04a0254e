package com.dalsaria.dbmusic.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.file.FileStructure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.ModelManager;
import app.start.Started;
import standin.backend.BackendServer;

/**
 * The log screens' capture toggle, when off, clears old logcat files, turns capture and
 * collection on and schedules the app's restart; when on, it turns capture off and restarts. The debug test
 * screen's log-report button opens its log screen, whose submit button uploads the captured logs to
 * /v4/data/uploadClientErrorLog and shows the paths the server gives; the logs there are this run's own (the app's
 * data folder is its own, none of an earlier run's files in it). The restart ends the process, so the
 * screens' restart task is replaced by a counter.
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
        ModelManager.getInstance().getStorage().setOutLog(false);
        System.clearProperty("standin.api");
        backend.stop();
    }

    /** The remote's OK key on a button, a while after the last press. */
    private static void press(android.view.View button) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        DebugKeys.ok(button);
    }

    private void awaitRestart() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; restarts.get() == 0 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, restarts.get());
    }

    /** What the debug test screen's log-report button opens. */
    private static Intent openedByLogReport() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        press(test.findViewById(R.id.test_log_report));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The log folder, emptied, with capture off. */
    private static File emptyLogFolder() {
        ModelManager.getInstance().getStorage().setOutLog(false);
        File dir = ModelManager.getInstance().getDatabase().getDir(FileStructure.LOGCAT);
        dir.mkdirs();
        for (File f : dir.listFiles()) {
            f.delete();
        }
        return dir;
    }

    private long uploads() {
        return backend.requestLog().stream().filter(l -> l.contains("/v4/data/uploadClientErrorLog")).count();
    }

    /** Waits up to 10 s for the report screen's message, which its submit's end shows. */
    private static void awaitMessage(TestLogCatActivity screen) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; screen.binding.msg.getText().length() == 0
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void logReportScreenTogglesCaptureOnAndSubmitUploadsLogs() throws Exception {
        ModelManager.getInstance().getStorage().setOutLog(false);
        File dir = ModelManager.getInstance().getDatabase().getDir(FileStructure.LOGCAT);
        dir.mkdirs();
        // The app's data folder (dbmusic/logcat's) is its own, made for this run: no earlier run's logs are in it.
        File appFolder = dir.getParentFile().getParentFile();
        assertTrue(appFolder + " is older than this run",
                appFolder.lastModified() >= ManagementFactory.getRuntimeMXBean().getStartTime() - 1000);
        File old = new File(dir, "old.txt");
        Files.write(old.toPath(), new byte[]{1});
        Intent opened = openedByLogReport();
        assertEquals(TestLogCatActivity.class.getName(), opened.getComponent().getClassName());
        TestLogCatActivity screen = Robolectric.buildActivity(TestLogCatActivity.class, opened).setup().get();
        screen.restartRunnable = restarts::incrementAndGet;

        press(screen.binding.viewOpenLog);
        assertEquals("点击关闭", screen.binding.viewOpenLog.getText().toString());
        awaitRestart();
        assertTrue(ModelManager.getInstance().getStorage().isOutLog());
        assertFalse(old.exists());

        // A captured log large enough to be sent (over 10000 bytes).
        Files.write(new File(dir, "log_17_6.txt").toPath(), new byte[20_000]);
        assertEquals("提交日志", screen.binding.viewOpenSub.getText().toString());
        press(screen.binding.viewOpenSub);
        awaitMessage(screen);
        long uploads = uploads();
        assertTrue(uploads >= 1);
        // one line for each upload, with the path the server gave it (log/<device>/<n>)
        String[] paths = screen.binding.msg.getText().toString().split("\n");
        assertEquals(uploads, paths.length);
        for (String path : paths) {
            assertTrue(path, path.matches("log/[^/]+/\\d+"));
        }
        assertFalse(ModelManager.getInstance().getStorage().isOutLog());
        assertEquals("点击开启", screen.binding.viewOpenLog.getText().toString());
    }

    @Test
    public void logScreenToggleOffStopsCaptureAndRestarts() throws Exception {
        ModelManager.getInstance().getStorage().setOutLog(true);
        LogCatActivity screen = Robolectric.buildActivity(LogCatActivity.class).setup().get();
        screen.restartTask = restarts::incrementAndGet;
        press(screen.binding.btnLogcat);
        assertEquals("点击开启", screen.binding.btnLogcat.getText().toString());
        assertFalse(ModelManager.getInstance().getStorage().isOutLog());
        awaitRestart();
    }

    @Test
    public void logScreenSubmitWithOnlySmallLogsClosesTheLoadingDialog() throws Exception {
        File dir = emptyLogFolder();
        // A captured log too small to be sent (10000 bytes or less).
        Files.write(new File(dir, "log_17_3.txt").toPath(), new byte[100]);
        LogCatActivity screen = Robolectric.buildActivity(LogCatActivity.class).setup().get();
        View submit = ((ViewGroup) screen.binding.btnLogcat.getParent()).getChildAt(1);
        press(submit);
        // the loading dialog the submit shows
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        for (long end = System.currentTimeMillis() + 5000; loading.isShowing() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        assertFalse("the loading dialog stays up", loading.isShowing());
        assertTrue(screen.presenter.isDisposed());
    }

    @Test
    public void logReportScreenSubmitSendsTheAnrFiles() throws Exception {
        emptyLogFolder();
        // No captured log, one ANR record where the crash library keeps them, in the app's data folder.
        File tags = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "crashsdk/tags");
        tags.mkdirs();
        File anr = new File(tags, "17_6.anr");
        Files.write(anr.toPath(), new byte[]{1, 2, 3});
        try {
            TestLogCatActivity screen = Robolectric.buildActivity(TestLogCatActivity.class, openedByLogReport()).setup().get();
            long before = uploads();
            press(screen.binding.viewOpenSub);
            awaitMessage(screen);
            assertEquals(1, uploads() - before);
            assertTrue(screen.binding.msg.getText().toString(), screen.binding.msg.getText().toString().matches("log/[^/]+/\\d+\n"));
        } finally {
            anr.delete();
        }
    }
}
