package com.dalsaria.dbmusic.model.play.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.AppManager;
import app.playback.jump.PlayerFacadeTest;
import app.playback.jump.PlayerManager;
import app.player.client.MusicManager;
import app.screens.GatewayCase;
import app.screens.Remote;
import app.screens.Screens;
import app.songlist.support.MvPlayHelper;

/**
 * The MV inside the song player: signed out, the song player's route for playlist p1 while its first song
 * 10001 plays; OK and the play bar's MV toggle switch to the MV page (10001 has MV 4001), which plays the gateway's MV (its trial clip, with the trial
 * notice); OK shows its play bar with the song's title and the time over the MV's duration (the player's progress
 * never reached the cover, so the bar stayed at 00:00/00:00).
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of their own (the app's MV player instrumented), so the vendor MV player starts as in a fresh process, not with the
// singletons earlier screens left
@Config(qualifiers = "w960dp-h540dp-land-xhdpi", instrumentedPackages = "app.mv.player")
public class MvInSongPlayerTest extends GatewayCase {

    @Rule
    public final Remote remote = new Remote();

    @Test
    public void mvToggleOnThePlayScreenPlaysTheSongsMv() throws Exception {
        ActivityController<MusicPlayActivity> controller = playScreenOfTheFirstSong();
        MusicPlayActivity screen = controller.get();
        try {
            View root = screen.getWindow().getDecorView();
            // The music page of 10001; its play bar's MV toggle (10001 has MV 4001).
            pressMvToggle(root);
            awaitMvPlays(root);
            MvPlayFragment page = (MvPlayFragment) screen.getSupportFragmentManager().findFragmentByTag("PLAY_MV_FRAMGNT_TAG");
            assertEquals("4001", page.mvId);
            // Signed out it is the trial clip: the trial notice shows over it and closes after its countdown.
            android.app.Dialog trial = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(Screens.texts(top()), trial.isShowing() && Screens.texts(top()).contains("正在播放MV试看片段"));
            await("the trial notice closes", () -> !trial.isShowing());

            // OK shows the MV's play bar: its title and the time over the MV's duration.
            Screens.keys(KeyEvent.KEYCODE_DPAD_CENTER);
            await("OK shows the play bar", () -> page.songControllerCover.binding.playProgressBar.isShown());
            Remote.frames(root, 0);
            assertTrue(Screens.texts(root), Screens.texts(root).contains("\"Morning Rain\""));
            assertTrue(page.songControllerCover.binding.playProgressBar.curTime, page.songControllerCover.binding.playProgressBar.curTime.endsWith("/03:00"));
        } finally {
            controller.pause().stop().destroy();
            PlayerManager.getInstance().stop();
        }
    }

    /**
     * The song's MV asked for while the backend does not answer: the MV page shows its error page with Retry (the failed
     * request was dropped without a word and the page stayed empty).
     */
    @Test
    public void mvThatFailsToLoadShowsTheErrorPage() throws Exception {
        ActivityController<MusicPlayActivity> controller = playScreenOfTheFirstSong();
        MusicPlayActivity screen = controller.get();
        try {
            View root = screen.getWindow().getDecorView();
            server.stop(); // the backend stops answering before the MV's details are asked for
            pressMvToggle(root);
            MvPlayFragment[] page = new MvPlayFragment[1];
            await("the MV page's error page", () -> (page[0] = (MvPlayFragment) screen.getSupportFragmentManager().findFragmentByTag("PLAY_MV_FRAMGNT_TAG")) != null
                    && page[0].loadService.getCurrentCallback() == com.dalsaria.dbmusic.business.pagestate.LayoutError.class);
            assertTrue(Screens.texts(root), Screens.texts(page[0].getView()).contains("\"加载失败，请重试\""));
            assertEquals(com.dalsaria.dbmusic.R.id.layout_error_retry_bt, root.findFocus().getId());
        } finally {
            controller.pause().stop().destroy();
            PlayerManager.getInstance().stop();
        }
    }

    /**
     * A members-only MV (the stand-in's MV 4003 of Slow River) asked for by a non-member: the MV toggle opens the MV
     * audition dialog (it crashed, "this.recyclerView is null": its layout lacked the views its bases find), with
     * its title, the ads and its button to the VIP page; OK on that button opens the VIP page, and back from it
     * (nothing bought) the dialog closes and the song stays, its MV not opened.
     */
    @Test
    public void membersOnlyMvOffersMembership() throws Exception {
        login("13566663302"); // a user without membership
        MusicManager music = PlayerFacadeTest.readyToPlay();
        AtomicBoolean kept = new AtomicBoolean();
        AppManager.getInstance().fetchMvState(r -> kept.set(true), () -> kept.set(true)); // the start keeps which MVs are members-only
        await("the MV rights", kept::get);

        PlayerFacadeTest.play(music, "p1", 2, "10003"); // OK on Slow River
        com.dalsaria.dbmusic.model.play.ui.dialog.BeginnerSGuideDialog.attached = false;
        ActivityController<MusicPlayActivity> controller = Robolectric.buildActivity(MusicPlayActivity.class,
                Screens.route("music://play?type=3&id=p1")).setup();
        MusicPlayActivity screen = controller.get();
        try {
            pressMvToggle(screen.getWindow().getDecorView());
            android.app.Dialog vip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(vip), vip instanceof com.dalsaria.dbmusic.model.home.AuditionMvSongVipDialog && vip.isShowing());
            View window = top();
            await("the ads", () -> Screens.texts(window).contains("Picks\"")); // the stand-in's ads for the dialog (their title)
            View title = vip.findViewById(com.dalsaria.dbmusic.R.id.title), join = vip.findViewById(com.dalsaria.dbmusic.R.id.dialog_add_exit_bt);
            assertTrue(Screens.texts(join), Screens.texts(join).startsWith(" \"开通会员("));
            Screens.assertLaidOut(title, vip.findViewById(com.dalsaria.dbmusic.R.id.recyclerView), join);

            // Down to the button, OK: the VIP page opens; back from it with nothing bought, the dialog closes and
            // the song's MV is not opened.
            Screens.keys(KeyEvent.KEYCODE_DPAD_DOWN);
            assertTrue(join.hasFocus());
            Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
            org.robolectric.shadows.ShadowActivity.IntentForResult page = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(com.dalsaria.dbmusic.model.vip.ui.VipActivityV2.class.getName(), page.intent.getComponent().getClassName());
            org.robolectric.Shadows.shadowOf(screen).receiveResult(page.intent, android.app.Activity.RESULT_CANCELED, null);
            Screens.idle(1000);
            assertFalse(vip.isShowing());
            assertEquals("10003", music.getCurrentPlayMediaId());
            assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("PLAY_MV_FRAMGNT_TAG"));
        } finally {
            controller.pause().stop().destroy();
            PlayerManager.getInstance().stop();
        }
    }

    /**
     * In MV mode (Blue Window's MV 4002), the bar's 下一曲 moves to Slow River, whose MV 4003 is members-only for
     * this non-member; OK on its dialog's 播放下一首歌 plays the song right after it, Paper Boat (10004), not City Lights.
     */
    @Test
    public void membersOnlyMvsNextSongButtonPlaysTheSongAfterIt() throws Exception {
        login("13566663302");
        MusicManager music = PlayerFacadeTest.readyToPlay();
        AtomicBoolean started = new AtomicBoolean(), kept = new AtomicBoolean();
        AppManager.getInstance().fetchGlobalInfo(r -> MvPlayHelper.startMvInit((code, msg) -> started.set(true)), () -> started.set(true));
        AppManager.getInstance().fetchMvState(r -> kept.set(true), () -> kept.set(true));
        await("the vendor SDK and the MV rights", () -> started.get() && kept.get());

        PlayerFacadeTest.play(music, "p1", 1, "10002"); // OK on Blue Window
        com.dalsaria.dbmusic.model.play.ui.dialog.BeginnerSGuideDialog.attached = false;
        ActivityController<MusicPlayActivity> controller = Robolectric.buildActivity(MusicPlayActivity.class,
                Screens.route("music://play?type=3&id=p1")).setup();
        MusicPlayActivity screen = controller.get();
        try {
            View root = screen.getWindow().getDecorView();
            pressMvToggle(root);
            awaitMvPlays(root);
            // The MV's bar, Right to its 下一曲, OK: Slow River's members-only MV asks through the dialog.
            Screens.keys(KeyEvent.KEYCODE_DPAD_CENTER);
            Remote.frames(root, 300);
            for (int i = 0; i < 8 && !Screens.texts(top().findFocus()).equals(" \"下一曲\""); i++) {
                Screens.keys(KeyEvent.KEYCODE_DPAD_RIGHT);
            }
            Screens.keys(KeyEvent.KEYCODE_DPAD_CENTER);
            await("the dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.dalsaria.dbmusic.model.home.AuditionMvSongVipDialog);
            com.dalsaria.dbmusic.model.home.AuditionMvSongVipDialog vip = (com.dalsaria.dbmusic.model.home.AuditionMvSongVipDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            View window = top();
            Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN); // from the ads down to the buttons, Right to 播放下一首歌
            for (int i = 0; i < 4 && !vip.nextButton.hasFocus(); i++) {
                Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
            }
            assertEquals(" \"播放下一首歌\"", Screens.texts(window.findFocus()));
            Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
            await("a song after Slow River", () -> !"10003".equals(music.getCurrentPlayMediaId()));
            assertEquals("10004", music.getCurrentPlayMediaId());
        } finally {
            controller.pause().stop().destroy();
            PlayerManager.getInstance().stop();
        }
    }

    /** Signed out, the vendor SDK started, 10001 played from list p1 (OK on its first song), and its play screen open. */
    private ActivityController<MusicPlayActivity> playScreenOfTheFirstSong() throws Exception {
        switchUser(new UserBean("-1"));
        MusicManager music = PlayerFacadeTest.readyToPlay();
        AtomicBoolean started = new AtomicBoolean();
        AppManager.getInstance().fetchGlobalInfo(r -> MvPlayHelper.startMvInit((code, msg) -> started.set(true)), () -> started.set(true));
        await("the vendor SDK starts", started::get);

        PlayerFacadeTest.play(music, "p1", 0, "10001"); // OK on the list's first song
        com.dalsaria.dbmusic.model.play.ui.dialog.BeginnerSGuideDialog.attached = false; // as in a new process (an earlier test's guide may still count as on screen)
        return Robolectric.buildActivity(MusicPlayActivity.class, Screens.route("music://play?type=3&id=p1")).setup();
    }

    /** A new user's first song shows the guide, which closes after its countdown; then OK shows the play bar, Left to its MV toggle, OK. */
    private static void pressMvToggle(View root) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        android.app.Dialog guide = shown.isEmpty() ? null : shown.get(shown.size() - 1);
        await("the guide closes", () -> guide == null || !guide.isShowing());
        Screens.keys(KeyEvent.KEYCODE_DPAD_CENTER);
        Remote.frames(root, 300);
        for (int i = 0; i < 8 && !Screens.texts(top().findFocus()).equals(" \"MV\""); i++) {
            Screens.keys(KeyEvent.KEYCODE_DPAD_LEFT);
        }
        assertEquals(" \"MV\"", Screens.texts(top().findFocus()));
        Screens.keys(KeyEvent.KEYCODE_DPAD_CENTER);
    }
}
