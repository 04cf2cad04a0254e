package app.router.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.broadcast.MusicOperateBroadcast;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyActivity;
import com.dalsaria.dbmusic.model.mv.ui.fragment.PlayMVListDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.screens.BackendCase;
import app.screens.Screen;
import app.screens.Screens;
import app.start.Started;

/**
 * External MV control: while the full-screen MV player (music://mv, the backend's MV 4001) is on top,
 * another app's operate broadcast reaches the manifest's MusicOperateBroadcast, whose first operate hands it to the
 * MV player's controller as an MV event: type 19 opens the MV player's play list over the MV, listing the MV.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalMvControlTest extends BackendCase {

    @Test
    public void operateBroadcastOpensTheMvPlayersListWhileItIsOnTop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Started.await();
        // As the OS does, the manifest's receiver gets the broadcasts its whole intent-filter matches (Robolectric
        // registers it with the filter's actions only, which no broadcast carrying data matches).
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.broadcastReceiver instanceof MusicOperateBroadcast) {
                app.unregisterReceiver(receiver.broadcastReceiver);
                for (IntentFilter filter : shadowOf(app.getPackageManager()).getIntentFiltersForReceiver(
                        new ComponentName(app, MusicOperateBroadcast.class))) {
                    app.registerReceiver(receiver.broadcastReceiver, filter, Context.RECEIVER_EXPORTED);
                }
            }
        }
        Screens.online();
        ActivityController<MVPlayOnlyActivity> controller =
                Robolectric.buildActivity(MVPlayOnlyActivity.class, Screens.route("music://mv?type=79&id=4001")).setup();
        MVPlayOnlyActivity screen = controller.get();
        try {
            View root = screen.getWindow().getDecorView();
            // The title sits in the cover's top bar, which shows only on a key: the player has the MV once it is set.
            await("the MV player has Morning Rain", () -> {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                android.widget.TextView title = root.findViewById(com.dalsaria.dbmusic.R.id.layout_title_mv_cover_title);
                return title != null && "Morning Rain".contentEquals(title.getText());
            });

            // As another app sends it: the action and data only.
            Intent operate = new Intent(MusicOperateBroadcast.ACTION_OPERATE);
            operate.setData(Uri.parse("music://com.dalsaria.dbchangchang/operate?type=19"));
            app.sendBroadcast(operate);
            await("the MV play list opens over the MV", () -> {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return playList(screen) != null;
            });
            PlayMVListDialogFragment list = playList(screen);
            View listView = list.getDialog().getWindow().getDecorView();
            await("the list shows the MV", () -> {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return Screens.texts(listView).contains("\"Morning Rain\"");
            });
            assertTrue(Screens.texts(listView), list.getDialog().isShowing());
        } finally {
            // As a user closes the MV's trial dialog (BACK) before the player: its countdown would close it in a later test.
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (dialog instanceof com.dalsaria.dbmusic.model.home.AuditionDialog && dialog.isShowing()) dialog.dismiss();
            }
            controller.pause().stop().destroy();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The favourites' "play all" with a count kept but no MV left (the song store holds none): the player says so, and
     * its button says what OK does there, which loads the list again.
     */
    @Test
    public void emptyListOffersToReload() {
        Started.await();
        ActivityController<MVPlayOnlyActivity> controller = Robolectric.buildActivity(MVPlayOnlyActivity.class,
                Screens.route("music://mv?type=77&key_data=1" + "%26".repeat(21) + "1")).setup();
        View root = controller.get().getWindow().getDecorView();
        try {
            await("the empty list", () -> Screens.texts(root).contains("\"还没有喜欢的MV\""));
            assertEquals(" \"刷新\"", Screens.texts(root.findFocus()));
            shadowOf(controller.get()).clearNextStartedActivities(); // the permission prompt the player opens first
            Screen.press(controller.get(), KeyEvent.KEYCODE_DPAD_CENTER);
            await("OK loads it again", () -> Screens.texts(root).contains("\"还没有喜欢的MV\""));
            assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The MV player's play list dialog, which its MV fragment shows in its own fragment manager. */
    private static PlayMVListDialogFragment playList(MVPlayOnlyActivity screen) {
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getChildFragmentManager().findFragmentByTag("onlymvplaylistfragment") instanceof PlayMVListDialogFragment) {
                return (PlayMVListDialogFragment) f.getChildFragmentManager().findFragmentByTag("onlymvplaylistfragment");
            }
        }
        return null;
    }
}
