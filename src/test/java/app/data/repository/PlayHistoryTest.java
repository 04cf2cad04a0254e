package app.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.dbmusic.model.db.pojo.HistoryRecordBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import app.core.AppCore;
import app.music.router.interceptor.LoginRouteGateTest;
import app.playback.jump.PlayerFacadeTest;
import app.playback.jump.PlayerManager;
import app.player.client.MusicManager;
import app.screens.BackendCase;

/**
 * A signed-in user plays a list's first three songs for a few seconds each through PlayerManager
 * and the app's music service; each song left is recorded, on the backend and in the local history_record, and the
 * history page (music://myhistory) then lists the three, the last played first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class PlayHistoryTest extends BackendCase {

    @Test
    public void playedSongsAreListedInHistoryNewestFirst() {
        LoginRouteGateTest.logIn(server, "13800000051");
        MusicManager music = PlayerFacadeTest.readyToPlay();
        try {
            PlayerFacadeTest.play(music, "p1", 0, "10001"); // 10001 Morning Rain, 10002 Blue Window, 10003 Slow River, 10004
            for (String song : new String[]{"10001", "10002", "10003"}) {
                await(song + " playing", () -> song.equals(music.getCurrentPlayMediaId()) && music.isPlaying());
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // three seconds of it
                PlayerManager.getInstance().next();
            }
            await("10004 playing", () -> "10004".equals(music.getCurrentPlayMediaId()));

            List<String> local = new ArrayList<>();
            await("local history", () -> {
                local.clear();
                for (HistoryRecordBean r : AppCore.getInstance().getAlbumStore().getRecords()) local.add(r.songId);
                return local.size() >= 3;
            });
            assertTrue(local.toString(), local.containsAll(Arrays.asList("10001", "10002", "10003")));

            app.router.Router.from(RuntimeEnvironment.getApplication()).route("music://myhistory").start();
            Intent forward = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity forwarder = Robolectric.buildActivity(classOf(forward), forward).setup().get();
            Intent list = shadowOf(forwarder).getNextStartedActivity();
            Activity history = Robolectric.buildActivity(classOf(list), list).setup().get();
            List<String> shown = new ArrayList<>();
            await("history page rows", () -> {
                shown.clear();
                shown.addAll(rows(history.getWindow().getDecorView(), "Morning Rain", "Blue Window", "Slow River"));
                return shown.size() == 3;
            });
            assertEquals(Arrays.asList("Slow River", "Blue Window", "Morning Rain"), shown);
        } finally {
            PlayerManager.getInstance().stop();
            AppCore.getInstance().getAlbumStore().clear();
            switchUser(new UserBean("-1"));
        }
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The given song names as the page shows them, top to bottom. */
    private static List<String> rows(View root, String... names) {
        TreeMap<Integer, String> byTop = new TreeMap<>();
        collect(root, Arrays.asList(names), byTop);
        return new ArrayList<>(byTop.values());
    }

    private static void collect(View v, List<String> names, TreeMap<Integer, String> byTop) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && names.contains(((TextView) v).getText().toString())) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            byTop.put(at[1], ((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), names, byTop);
        }
    }
}
