package com.dalsaria.recovery.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;

import app.start.Started;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.crash.CrashLogger;
import app.helper.AppInitializer;

/**
 * The start's crash task installs Recovery as the default handler; a crash while a screen is started
 * restarts MainActivityV2 in a new task, a crash in the background hands over to the previous handler. Recovery
 * ends the process after the restart, so the foreground test stops it at startActivity (a context that records
 * the intent and throws, a logger that rethrows) and never reaches the exit.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashRestartTest {

    private static final class Stop extends Error {
    }

    private final List<Throwable> handedOver = new ArrayList<>();
    private Thread.UncaughtExceptionHandler saved;
    private Recovery savedRecovery;
    private Recovery recovery;

    @Before
    public void installThroughCrashTask() {
        Application app = RuntimeEnvironment.getApplication();
        Started.await();
        saved = Thread.getDefaultUncaughtExceptionHandler();
        savedRecovery = Recovery.instance;
        // The handler before Recovery only records; Recovery's own instance is made afresh for this app.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOver.add(e));
        Recovery.instance = null;
        AppInitializer.createCrashTask(app).run();
        recovery = Recovery.getInstance();
    }

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
        Recovery.instance = savedRecovery;
    }

    @Test
    public void foregroundCrashRestartsMainPage() {
        Robolectric.buildActivity(Activity.class).setup();
        List<Intent> started = new ArrayList<>();
        recovery.context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                started.add(intent);
                throw new Stop();
            }
        };
        recovery.callback = new CrashLogger() {
            @Override public void onMessage(String message) { }
            @Override public void onWarn(String warn) { }
            @Override public void onError(Throwable t) { if (t instanceof Stop) throw (Stop) t; }
            @Override public void onEvent(String eventID, String type, String appID, int code) { }
        };
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
            fail("no restart was started");
        } catch (Stop expected) {
            // stopped before the process exit
        }
        assertEquals(1, started.size());
        assertEquals(MainActivityV2.class.getName(), started.get(0).getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, started.get(0).getFlags() & flags);
        assertEquals(0, handedOver.size());
    }

    @Test
    public void crashAfterLastScreenStoppedIsHandedOver() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
        IllegalStateException crash = new IllegalStateException("background crash");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, handedOver.size());
        assertSame(crash, handedOver.get(0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
