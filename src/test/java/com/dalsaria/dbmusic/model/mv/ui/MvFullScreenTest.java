package com.dalsaria.dbmusic.model.mv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalsaria.dbmusic.databinding.LayoutControllerMvCoverV2Binding;
import com.dalsaria.dbmusic.model.mv.adapter.MVPlayOnlyItemView;
import com.dalsaria.dbmusic.model.mv.ui.fragment.MvPlayOnlyFragment;
import com.dalsaria.dbmusic.model.mv.ui.fragment.PlayMVListDialogFragment;
import com.zaltatro.ultimatetv.UltimateMvPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.AppManager;
import app.screens.GatewayCase;
import app.screens.Remote;
import app.screens.Screens;
import app.songlist.support.MvPlayHelper;

/**
 * Full-screen MV: signed out, the route music://mv?id=4001 plays the gateway's free MV 4001 (Morning Rain,
 * 2 s, 1280x720) full screen, its player giving the picture's width and height; OK shows the play bar, whose time shows the position over the MV's duration (the player's
 * progress never reached the controller cover, so the bar stayed at "00:00"), below the song's title and singer at the
 * top and above the menu bar (they lay piled at the top-left corner).
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of their own (the app's MV player instrumented), so the vendor MV player starts as in a fresh process, not with the
// singletons earlier screens left
@Config(qualifiers = "w960dp-h540dp-land-xhdpi", instrumentedPackages = "app.mv.player")
public class MvFullScreenTest extends GatewayCase {

    @Rule
    public final Remote remote = new Remote();

    @Test
    public void signedOutMvPlaysAndShowsItsDuration() {
        // What the device gives the program: a network, the decoder's answer for the MV file (2 s of a 1280x720 picture).
        Screens.online();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 1280);
            ReflectionHelpers.setField(shadow, "videoHeight", 720);
        });
        // The app's start: its settings from the backend, then the vendor SDK's start.
        AtomicBoolean started = new AtomicBoolean();
        AppManager.getInstance().fetchGlobalInfo(r -> MvPlayHelper.startMvInit((code, msg) -> started.set(true)), () -> started.set(true));
        await("the vendor SDK starts", started::get);

        // A box whose user has not been asked yet: the screen asks, the prompt opens and the user allows.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MVPlayOnlyActivity> controller = Robolectric.buildActivity(MVPlayOnlyActivity.class,
                Screens.route("music://mv?id=4001&type=79")).setup();
        MVPlayOnlyActivity screen = controller.get();
        try {
            android.content.Intent[] ask = new android.content.Intent[1];
            await("the permission prompt", () -> (ask[0] = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()) != null);
            ActivityController<?> prompt = Robolectric.buildActivity(com.blankj.utilcode.util.UtilsTransActivity.class, ask[0]).setup();
            await("the user's answer", prompt.get()::isFinishing);
            prompt.pause().stop().destroy();
            View root = screen.getWindow().getDecorView();
            awaitMvPlays(root);
            assertEquals(1280, UltimateMvPlayer.getInstance().getVideoWidth());
            assertEquals(720, UltimateMvPlayer.getInstance().getVideoHeight());
            LayoutControllerMvCoverV2Binding cover = cover(screen).binding;

            // Signed out it is the trial clip: the trial notice shows over it and closes after its countdown.
            android.app.Dialog trial = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(Screens.texts(top()), trial.isShowing() && Screens.texts(top()).contains("正在播放MV试看片段"));
            Screens.assertLaidOut(trial.findViewById(com.dalsaria.dbmusic.R.id.title), trial.findViewById(com.dalsaria.dbmusic.R.id.recyclerView),
                    trial.findViewById(com.dalsaria.dbmusic.R.id.dialog_add_exit_bt)); // its title at the top, the ads, the button at the bottom
            await("the trial notice closes", () -> !trial.isShowing());
            Screens.keys(KeyEvent.KEYCODE_DPAD_CENTER);
            await("OK shows the play bar", () -> cover.playProgressBar.isShown());
            Remote.frames(root, 0);
            assertTrue(cover.playProgressBar.curTime, cover.playProgressBar.curTime.endsWith("/00:02"));
            String shown = Screens.texts(root);
            assertTrue(shown, shown.contains("\"Morning Rain\"") && shown.contains("\"Aria Lane\""));
            assertFalse("no seek overlay while nothing is held", cover.mvProgressView.isShown());
            Screens.assertLaidOut(cover.titleTextView, cover.subtitleTextView, cover.playProgressBar, cover.menuBarView);

            // MENU opens the MV list beside the picture: its count above the MV's row, whose song and singer lie apart
            Screens.keys(KeyEvent.KEYCODE_MENU);
            PlayMVListDialogFragment[] list = new PlayMVListDialogFragment[1];
            await("the MV list", () -> (list[0] = (PlayMVListDialogFragment) playPage(screen).getChildFragmentManager()
                    .findFragmentByTag("onlymvplaylistfragment")) != null && list[0].playListRecyclerView != null
                    && list[0].playListRecyclerView.getChildCount() > 0);
            MVPlayOnlyItemView row = (MVPlayOnlyItemView) list[0].playListRecyclerView.getChildAt(0);
            Screens.assertLaidOut(list[0].mvCountText, row.tvSong, row.tvSinger);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * A members-only MV (the stand-in's MV 4003, Slow River) played by a non-member among the Pop MVs: the full-screen MV
     * page opens the MV audition dialog (it crashed, "this.recyclerView is null": its layout lacked the views its
     * bases find) with its title, the ads, its button to the VIP page and the one to the next MV; OK on the latter
     * closes it and the next MV, City Lights, plays.
     */
    @Test
    public void membersOnlyMvOffersMembershipOrTheNext() throws Exception {
        Screens.online();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2_000, 0));
        login("13566663302"); // a user without membership
        AtomicBoolean started = new AtomicBoolean(), kept = new AtomicBoolean();
        AppManager.getInstance().fetchMvState(r -> kept.set(true), () -> kept.set(true)); // the start keeps which MVs are members-only
        AppManager.getInstance().fetchGlobalInfo(r -> MvPlayHelper.startMvInit((code, msg) -> started.set(true)), () -> started.set(true));
        await("the start", () -> started.get() && kept.get());

        // The full-screen page on the Pop MVs (category 1, loaded as the MV list page loads them), from Slow River, the second.
        String sep = "%26%26%26%26%26%26%26%26%26%26%26%26%26%26%26%26%26%26%26%26%26";
        ActivityController<MVPlayOnlyActivity> controller = Robolectric.buildActivity(MVPlayOnlyActivity.class,
                Screens.route("music://mv?id=4003&play_list_id=1&key_position=1&type=80&key_data=1" + sep + "1" + sep + "false")).setup();
        MVPlayOnlyActivity screen = controller.get();
        try {
            await("the dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.dalsaria.dbmusic.model.home.AuditionMvVipDialog);
            android.app.Dialog vip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            View window = top();
            await("the ads", () -> Screens.texts(window).contains("Picks\""));
            View title = vip.findViewById(com.dalsaria.dbmusic.R.id.title), join = vip.findViewById(com.dalsaria.dbmusic.R.id.dialog_add_exit_bt),
                    next = vip.findViewById(com.dalsaria.dbmusic.R.id.dialog_next_bt);
            assertTrue(Screens.texts(join), Screens.texts(join).startsWith(" \"开通会员("));
            assertEquals(" \"播放下一个MV\"", Screens.texts(next));
            Screens.assertLaidOut(title, vip.findViewById(com.dalsaria.dbmusic.R.id.recyclerView), join, next);

            // Down to the buttons, Right to the next MV's, OK: the dialog closes and City Lights, the third, plays.
            Screens.keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
            assertTrue(next.hasFocus());
            Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
            assertFalse(vip.isShowing());
            awaitMvPlays(screen.getWindow().getDecorView());
            assertEquals("City Lights", screen.mvListViewModel.getMvList().get(screen.mvListViewModel.getPlayPosition()).getMv_name());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The page reused for another list: the Pop MVs from Silver Road, the last, whose next MV the next-MV cover has
     * already named; then the Pop MVs again from City Lights. When that MV ends, the one after City Lights plays (the
     * index named for the earlier list was kept and played, Morning Rain).
     */
    @Test
    public void reusedPageMovesOnFromItsNewList() {
        Screens.online();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2_000, 0));
        AtomicBoolean started = new AtomicBoolean(), kept = new AtomicBoolean();
        AppManager.getInstance().fetchMvState(r -> kept.set(true), () -> kept.set(true));
        AppManager.getInstance().fetchGlobalInfo(r -> MvPlayHelper.startMvInit((code, msg) -> started.set(true)), () -> started.set(true));
        await("the start", () -> started.get() && kept.get());

        String sep = "%26%26%26%26%26%26%26%26%26%26%26%26%26%26%26%26%26%26%26%26%26";
        String pop = "&play_list_id=1&type=80&key_data=1" + sep + "1" + sep + "false";
        ActivityController<MVPlayOnlyActivity> controller = Robolectric.buildActivity(MVPlayOnlyActivity.class,
                Screens.route("music://mv?id=4007&key_position=3" + pop)).setup();
        MVPlayOnlyActivity screen = controller.get();
        MVPlayOnlyPresenter mvs = screen.mvListViewModel;
        try {
            await("Silver Road", () -> mvs.getMvList().size() == 4 && mvs.getPlayPosition() == 3);
            assertEquals(2, app.playback.jump.PlayerManager.getInstance().getPosition()); // one after another
            mvs.computeNextIndex(); // as the next-MV cover does near the MV's end
            controller.newIntent(Screens.route("music://mv?id=4005&key_position=2" + pop));
            await("City Lights", () -> mvs.getPlayPosition() == 2);
            mvs.moveToNextOrCached(); // as the play bar does when the MV ends
            assertEquals("Silver Road", mvs.getMvList().get(mvs.getPlayPosition()).getMv_name());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static com.dalsaria.dbmusic.model.play.cover.MvControllerCover cover(MVPlayOnlyActivity screen) {
        return playPage(screen).mvControllerCover;
    }

    private static MvPlayOnlyFragment playPage(MVPlayOnlyActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MvPlayOnlyFragment) return (MvPlayOnlyFragment) f;
        }
        throw new AssertionError("no MV player page");
    }
}
