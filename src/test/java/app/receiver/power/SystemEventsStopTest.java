package app.receiver.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core.AppCore;
import app.playback.jump.PlayerFacadeTest;
import app.playback.jump.PlayerManager;
import app.player.client.MusicManager;
import app.player.util.TaskRunner;
import app.screens.BackendCase;
import app.screens.Screens;

/**
 * With a playlist playing, through the receivers the app registers at start: the screen going off stops
 * the music and the list played again plays (also while the box is busy); without background play the home key
 * stops it; with background play the home key leaves it playing; losing the network shows the network notice and
 * the song plays on; shutdown stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemEventsStopTest extends BackendCase {

    private Application app;
    private MusicManager music;

    @Test
    public void screenOffHomeShutdownAndNetworkLossAsTheReceiversSay() throws Exception {
        app = RuntimeEnvironment.getApplication();
        switchUser(new UserBean("-1"));
        music = PlayerFacadeTest.readyToPlay();
        Robolectric.buildActivity(FragmentActivity.class).setup(); // the app in front
        try {
            AppCore.getInstance().getPlaylistStore().setSleepTimer(0); // background play off
            PlayerFacadeTest.play(music, "p3", 0, "10010");
            send(new Intent(Intent.ACTION_SCREEN_OFF));
            await("stopped by screen off", music::isStopped);

            // The box is busy: the service's state thread is held until the app has been asked for the next song.
            CountDownLatch busy = new CountDownLatch(1);
            TaskRunner.executeSerial(new TaskRunner.AsyncTask2<Object>() {
                @Override
                public Object call() throws Exception {
                    return busy.await(10, TimeUnit.SECONDS);
                }
            });
            PlayerFacadeTest.startPlaying("p3", 1);
            ShadowLooper.idleMainLooper();
            Thread.sleep(300); // the service asks for the song
            busy.countDown();
            Thread.sleep(100);
            await("10011 playing after the stop", () -> "10011".equals(music.getCurrentPlayMediaId()) && music.isPlaying());

            send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            await("stopped by home", music::isStopped);

            AppCore.getInstance().getPlaylistStore().setSleepTimer(1); // background play on
            PlayerFacadeTest.play(music, "p3", 0, "10010");
            send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            assertTrue("home with background play", music.isPlaying());

            networkDown();
            send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertTrue("network notice", toastTexts().contains("网络异常，请连接网络")); // among the toasts shown (another may show after it)
            assertTrue("network lost", music.isPlaying());
            PlayerFacadeTest.networkUp();

            send(new Intent(Intent.ACTION_SHUTDOWN));
            await("stopped by shutdown", music::isStopped);
        } finally {
            AppCore.getInstance().getPlaylistStore().setSleepTimer(0);
            PlayerFacadeTest.networkUp();
            PlayerManager.getInstance().stop();
        }
    }

    /**
     * A system broadcast; its effect given time to reach the player and come back, the screen's frames coming as the
     * clock moves (a layout the screen waits on holds the main looper's other messages, the broadcast among them).
     */
    private void send(Intent intent) throws InterruptedException {
        app.sendBroadcast(intent);
        for (int i = 0; i < 20; i++) {
            Screens.idle(20);
            Thread.sleep(20);
        }
    }

    /** The texts the toasts shown so far show (the app's toasts carry their own text view). */
    private static java.util.List<String> toastTexts() {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (android.widget.Toast toast : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            android.view.View v = toast.getView();
            if (v instanceof android.view.ViewGroup) {
                android.view.ViewGroup g = (android.view.ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) if (g.getChildAt(i) instanceof android.widget.TextView) v = g.getChildAt(i);
            }
            texts.add(v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText().toString() : ShadowToast.getTextOfLatestToast());
        }
        return texts;
    }

    private static void networkDown() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
    }
}
