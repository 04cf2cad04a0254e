package com.dalsaria.dbmusic.model.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalsaria.dbmusic.model.welcome.ui.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.start.Started;
import standin.backend.BackendServer;

/**
 * Job 1.4: the start's "InitService" task starts InitService in the foreground; its queue (update, device time,
 * MV init) waits while the welcome screen starts and takes its first step when another screen starts; stop()
 * ends the service.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupQueueTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void start() {
        backend = BackendServer.start(0);
        System.setProperty("standin.api", backend.url());
        app = RuntimeEnvironment.getApplication();
        Started.await();
    }

    @After
    public void stop() {
        System.clearProperty("standin.api");
        backend.stop();
    }

    private InitService startedService() {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !InitService.class.getName().equals(intent.getComponent().getClassName()));
        assertNotNull("the start did not start InitService", intent);
        return Robolectric.buildService(InitService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void queueStartsOnFirstScreenAfterWelcome() {
        InitService service = startedService();
        assertEquals(3, service.startQueue.size());
        service.onActivityStarted(Robolectric.buildActivity(WelcomeActivity.class).get());
        assertEquals(3, service.startQueue.size());
        assertFalse(service.updateSubject.hasComplete());

        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(2, service.startQueue.size());
        assertTrue("update step did not run", service.updateSubject.hasComplete());
        assertTrue(service.startQueue.peek() == service.verifyTimeSubject);
    }

    @Test
    public void stopEndsService() {
        InitService service = startedService();
        InitService.stop(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
