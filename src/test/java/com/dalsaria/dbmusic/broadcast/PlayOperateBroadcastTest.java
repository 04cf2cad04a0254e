package com.dalsaria.dbmusic.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.start.Started;
import com.dalsaria.dbmusic.model.welcome.ui.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppCore;

/**
 * Job 18.2: the manifest's MusicOperateBroadcast takes music://com.dalsaria.dbchangchang/operate?type=N broadcasts
 * from outside and runs them through its operate chain: type 8 goes home (WelcomeActivity in a new, cleared task),
 * type 7 sets the play mode only for modes 1 to 3.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayOperateBroadcastTest {

    private Application app;

    @Before
    public void started() {
        app = RuntimeEnvironment.getApplication();
        Started.await();
    }

    private void send(String query) {
        Uri uri = Uri.parse("music://com.dalsaria.dbchangchang/operate?" + query);
        // As the OS delivers it to the manifest's receiver (Robolectric's manifest filter drops the data part).
        new MusicOperateBroadcast().onReceive(app, new Intent(MusicOperateBroadcast.ACTION_OPERATE, uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goHomeOpensWelcomeInNewTask() {
        send("type=8");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the broadcast opened no screen", started);
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, started.getFlags() & flags);
    }

    @Test
    public void playModeTakesOnlyKnownModes() {
        send("type=7&play_mode=3");
        assertEquals(3, AppCore.getInstance().getPlaylistStore().getPlayMode());
        send("type=7&play_mode=4");
        assertEquals(3, AppCore.getInstance().getPlaylistStore().getPlayMode());
        send("type=7&play_mode=1");
        assertEquals(1, AppCore.getInstance().getPlaylistStore().getPlayMode());
    }
}
