package com.dalsaria.dbmusic.ktv.ui.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.databinding.ActivityKtvPlayBinding;
import com.dalsaria.dbmusic.ktv.ui.rank.ui.KtvRankListActivity;
import com.dalsaria.dbmusic.model.set.ui.SetActivityV2;
import com.zaltatro.ultimatetv.UltimateKtvPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

import app.accompaniment.CachePaths;
import app.accompaniment.DiskCacheManager;
import app.accompaniment.data.AccompanimentRepository;
import app.core.AppCore;
import app.core.AppManager;
import app.core.ModelManager;
import app.core.MusicPermissions;
import app.screens.GatewayCase;
import app.screens.Remote;
import app.screens.Screen;
import app.screens.Screens;

/**
 * Singing a song: on a KTV list page (the free chart, music://ktv-rank-list?type=105&id=3) Down reaches the
 * songs (they lay piled at the page's corner, out of the remote's reach) and OK on one opens the KTV player, which loads the
 * accompaniment from the vendor gateway and plays it, showing the song and the first-time guide (a key skips it). With K歌录音 switched
 * on in the settings' play options, the player sings in record mode: it shows the gateway's pitch line (deciphered
 * through DESHelper) and the mic state, and OK on the console's score switch opens the score panel; OK on the
 * original/accompaniment switch changes the track (the gateway's 1001 has the original track);
 * with the console hidden, Down opens the ordered list beside the player, which shrinks its MV view into the width
 * left (the MV view sat outside the player's page layout, and the shrink threw a NullPointerException); MENU on a song
 * ordered there (the chart's 添加 orders a second one) shows its menu, 置顶 and 删除 below the song's row (they lay on it).
 * With K歌录音 off, the first-time guide pauses the song while it shows (the time ran on: its pause reached the
 * record slot only) and a key resumes it; the menu's copy of the ordered row shows its order number, not the playing mark
 * (the copy asked the row view whether KTV plays instead of the menu whether its song is the one that plays).
 * With K歌录音 on, a song that starts before its MV's video pauses its take at its position and sings on from there
 * once the MV plays (the take's pause was never reported, so the lyric and the pitch line stayed at 0).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class KtvPlayScreenTest extends GatewayCase {

    @org.junit.Rule
    public final app.screens.Remote remote = new app.screens.Remote();

    @Test
    public void signedInUserSingsTheAccompaniment() throws Exception {
        signIn("13800000120");

        switchKtvRecordingOn();
        // A user who has not sung yet, so the first song shows the guide.
        ModelManager.getInstance().storage.setKtvGuideState(false);
        // The free chart's song list: Down moves from the page into its songs; Down, Right to the second's 添加 and OK
        // order it; Left, Up and OK on the first (1001) open the player.
        ActivityController<KtvRankListActivity> chart = Robolectric.buildActivity(KtvRankListActivity.class, Screens.route("music://ktv-rank-list?type=105&id=3")).setup();
        View list = chart.get().getWindow().getDecorView();
        awaitChartsSongs(list);
        Remote.press(list, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.press(list, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.press(list, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.press(list, KeyEvent.KEYCODE_DPAD_CENTER);
        Remote.press(list, KeyEvent.KEYCODE_DPAD_LEFT);
        Remote.press(list, KeyEvent.KEYCODE_DPAD_UP);
        Remote.press(list, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent[] opened = new Intent[1];
        await("OK opens a screen", () -> (opened[0] = shadowOf(chart.get()).getNextStartedActivity()) != null);
        chart.pause().stop().destroy();
        ActivityController<KtvPlayActivity> controller = Robolectric.buildActivity(KtvPlayActivity.class, opened[0]).setup();
        KtvPlayActivity screen = controller.get();
        java.util.List<String> states = new java.util.ArrayList<>();
        screen.getMBinding().ktvView.ktvPlayerViewModel.getStateLiveData().observeForever(states::add);
        try {
            // The song starts and the first-time guide shows. Its key is pressed once the song has settled: a song that
            // starts before its MV pauses until the MV plays and then sings on, and the guide pauses it at each start.
            theMvShows(screen, 0);
            UltimateKtvPlayer player = UltimateKtvPlayer.getInstance();
            frames("the guide shows and the song settles", () -> ShadowDialog.getLatestDialog() instanceof KtvPlayGuideDialog
                    && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("点按任意键跳过引导")
                    && !player.isRecordPausedCauseMvBuffer && player.mCurAccState == player.mTargetAccState
                    && (player.mCurAccState == UltimateKtvPlayer.STATE_PAUSED ? "PAUSE" : "START").equals(screen.getMBinding().ktvView.ktvPlayerViewModel.getStateLiveData().getValue()));
            assertEquals("Morning Rain", screen.getMBinding().playStateView.mBinding.llayoutKtvPlayStateSongName.text); // its scrolling title
            assertTrue("recording", UltimateKtvPlayer.getInstance().isPlayerWithRecord());
            // The player's warning at each start (its source unknown) shows no error page (it read the code as the error's kind).
            assertFalse(states.toString(), states.contains("ERROR"));
            // The pitch line: one note a word of 1001's lyric lines (0 ms "Morning Rain", 500 ms "la la la", 900 ms
            // "end" of a 2 s song), each note as start, duration and pitch.
            int[] notes = screen.getMBinding().songPointView.getPitchArray();
            assertEquals(18, notes == null ? 0 : notes.length);
            long[] times = {0, 250, 250, 250, 500, 133, 633, 133, 766, 133, 900, 1100};
            for (int n = 0; n < 6; n++) {
                assertEquals(times[2 * n], notes[3 * n]);
                assertEquals(times[2 * n + 1], notes[3 * n + 1]);
            }
            // The first song shows the guide; any key skips it before its 5 s countdown ends.
            Dialog guide = ShadowDialog.getLatestDialog();
            assertTrue(Screens.texts(guide.getWindow().getDecorView()), Screens.texts(guide.getWindow().getDecorView()).contains("点按任意键跳过引导"));
            assertTrue("the guide is up", guide.isShowing());
            Screens.assertLaidOut(((KtvPlayGuideDialog) guide).mBinding.dialogKtvPlayGuideIv, ((KtvPlayGuideDialog) guide).mBinding.dialogKtvPlayGuideTv);
            assertTrue("the guide shows its picture", ((KtvPlayGuideDialog) guide).mBinding.dialogKtvPlayGuideIv.getDrawable() != null);
            Screens.keys(KeyEvent.KEYCODE_DPAD_CENTER);
            assertTrue("a key closes the guide", !guide.isShowing());
            frames("the song sings on", () -> "START".equals(screen.getMBinding().ktvView.ktvPlayerViewModel.getStateLiveData().getValue()));

            // OK shows the console; Down moves to its second bar: the score switch (off), then the original/accompaniment
            // switch, and the mic state. OK on the score switch opens the score panel with the pitch line.
            ActivityKtvPlayBinding views = screen.getMBinding();
            Screens.keys(KeyEvent.KEYCODE_DPAD_CENTER);
            frames("the console takes the focus", () -> views.menuBarView.hasFocus());
            Screens.keys(KeyEvent.KEYCODE_DPAD_DOWN);
            // The bar's items come once its list's diff, worked out on another thread, is in.
            frames("Down shows the second bar's switches", () -> Screens.texts(views.menuBarView).contains("\"打分关\" \"伴奏\""));
            Screens.assertLaidOut(views.menuBarView.bind.title, views.menuBarView.bind.content); // the titles above the selected one's row
            assertTrue(Screens.texts(views.menuBarView), Screens.texts(views.menuBarView).contains("\"麦克风（已连接）\""));
            assertEquals(View.GONE, views.scoreLayout.getVisibility());
            Screens.keys(KeyEvent.KEYCODE_DPAD_CENTER);
            frames("the score switch shows on", () -> Screens.texts(views.menuBarView).contains("\"打分开\" \"伴奏\""));
            assertEquals("the score panel shows", View.VISIBLE, views.scoreLayout.getVisibility());
            assertEquals(View.VISIBLE, views.songPointView.getVisibility());
            assertEquals(View.VISIBLE, views.scorePillarView.getVisibility());
            Screens.keys(KeyEvent.KEYCODE_DPAD_RIGHT);
            assertEquals(UltimateKtvPlayer.ACCTRACK_STATE_ACCOMPANY, UltimateKtvPlayer.getInstance().mAccTrackState);
            Screens.keys(KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals("the original track plays", UltimateKtvPlayer.ACCTRACK_STATE_ORIGINAL, UltimateKtvPlayer.getInstance().mAccTrackState);
            frames("the switch shows the original", () -> Screens.texts(views.menuBarView).contains("\"原唱\""));
            // Down past the mic's bar reaches the lyric colours: the selected one's circle and its name beside it.
            Screens.keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
            View color = screen.getWindow().getDecorView().findFocus();
            Screens.assertLaidOut(color.findViewById(R.id.v_layout_menu_bar_content_color_background), color.findViewById(R.id.tv_layout_menu_bar_content));

            // Back hides the console; Down then opens the ordered list beside the shrunk player, with the song in it.
            Screens.keys(KeyEvent.KEYCODE_BACK);
            Screens.keys(KeyEvent.KEYCODE_DPAD_DOWN);
            frames("the ordered list shows", () -> views.ktvRightView.isShowView());
            assertTrue(Screens.texts(views.ktvRightView), Screens.texts(views.ktvRightView).contains("\"Morning Rain\" \"Aria Lane\""));
            // MENU on the ordered song, which has the focus, shows its menu: a copy of its row over it, the menu below.
            Screens.keys(KeyEvent.KEYCODE_MENU);
            frames("the song's menu takes the focus", () -> screen.findViewById(R.id.component_ordered_view_content) != null
                    && screen.findViewById(R.id.component_ordered_view_content).hasFocus());
            Screens.assertLaidOut(screen.findViewById(R.id.component_ordered_view), screen.findViewById(R.id.component_ordered_view_content));
        } finally {
            controller.pause().stop().destroy();
            MusicPermissions.resetPlayState(); // signed out again
            ModelManager.getInstance().storage.setKtvRecordState(false); // K歌录音 off again, as its 关闭 does
            ModelManager.getInstance().storage.setScoreState(false); // and the score switch
        }
    }

    /**
     * A signed-in non-member who has sung the five free songs opens a sixth (the gateway refuses its URL, -4): the player
     * says so and opens the VIP page once (it asked the channel's activation, which answers yes, and reloaded the song
     * over and over); back from it with nothing bought closes the player.
     */
    @Test
    public void aNonMemberPastTheFreeSongsGetsTheVipPageOnceAndBackClosesThePlayer() throws Exception {
        signIn("13800000122");
        ModelManager.getInstance().storage.setKtvGuideState(true); // a user who has seen the guide
        for (int id = 1001; id <= 1005; id++) {
            ActivityController<KtvPlayActivity> song = Robolectric.buildActivity(KtvPlayActivity.class, Screens.route("music://ktvplay?id=" + id)).setup();
            awaitKtvSings(song.get());
            song.pause().stop().destroy();
        }
        int asked = gateway.requests().lastIndexOf("accompany/url") + 1;
        java.util.function.Supplier<java.util.List<String>> sixths = () -> gateway.requests().subList(asked, gateway.requests().size());
        Intent sixth = Screens.route("music://ktvplay?id=1006");
        while (shadowOf(Robolectric.buildActivity(FragmentActivity.class).get()).getNextStartedActivityForResult() != null) ; // the router's
        ActivityController<KtvPlayActivity> controller = Robolectric.buildActivity(KtvPlayActivity.class, sixth).setup();
        KtvPlayActivity screen = controller.get();
        try {
            await("the VIP page opens, or the song reloads", () -> shadowOf(screen).peekNextStartedActivityForResult() != null
                    || java.util.Collections.frequency(sixths.get(), "accompany/url") > 3);
            Screens.idle(2000);
            assertEquals("the song's URL asked once: " + sixths.get(), 1, java.util.Collections.frequency(sixths.get(), "accompany/url"));
            assertTrue(Screens.texts(screen.getWindow().getDecorView()), Screens.texts(screen.getWindow().getDecorView()).contains("\"非会员，限免体验已超过5首，请充值会员\""));
            org.robolectric.shadows.ShadowActivity.IntentForResult page = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(com.dalsaria.dbmusic.model.vip.ui.VipActivityV2.class.getName(), page.intent.getComponent().getClassName());
            assertEquals("the VIP page opens once", null, shadowOf(screen).getNextStartedActivityForResult());
            shadowOf(screen).receiveResult(page.intent, android.app.Activity.RESULT_CANCELED, null); // back, nothing bought
            Screens.idle(1000);
            assertTrue("back closes the player", screen.isFinishing());
        } finally {
            controller.pause().stop().destroy();
            MusicPermissions.resetPlayState();
        }
    }

    @Test
    public void menuCopyOfAnOrderedRowShowsThePlayingMarkOnlyForThePlayingSong() throws Exception {
        ModelManager.getInstance().storage.setKtvGuideState(true); // a user who has seen the guide
        ActivityController<KtvPlayActivity> controller = singTheChartsFirstSong();
        KtvPlayActivity screen = controller.get();
        try {
            awaitKtvSings(screen);
            ActivityKtvPlayBinding views = screen.getMBinding();
            // Down opens the ordered list; its focused row is the ordered song (Paper Boat), not the one that sings.
            Screens.keys(KeyEvent.KEYCODE_DPAD_DOWN);
            frames("the ordered list shows", () -> views.ktvRightView.isShowView());
            Screens.keys(KeyEvent.KEYCODE_MENU);
            frames("the song's menu shows", () -> screen.findViewById(R.id.component_ordered_view) != null);
            View copy = screen.findViewById(R.id.component_ordered_view);
            assertEquals("the ordered row's copy shows no playing mark", View.GONE, copy.findViewById(R.id.layout_item_song_anim_icon).getVisibility());
            assertTrue(Screens.texts(copy), Screens.texts(copy).contains("\"01\" \"Paper Boat\""));
            // The singing song's own row, above the list, keeps its playing mark.
            assertEquals("the singing row shows the playing mark", View.VISIBLE,
                    views.ktvRightView.findViewById(R.id.kpv_layout_ktv_player_list_current).findViewById(R.id.layout_item_song_anim_icon).getVisibility());
        } finally {
            controller.pause().stop().destroy();
            MusicPermissions.resetPlayState();
        }
    }

    @Test
    public void aSongsDownloadWithTheBoxsStorageNearlyFullTrimsTheCachesOlderHalf() throws Exception {
        ModelManager.getInstance().storage.setKtvGuideState(true); // a user who has seen the guide
        // The box's storage has 256 MB free, under the cache check's 512 MB; the cache holds four 40 MB files (sparse):
        // two a day old, two stamped an hour ahead (newer than the files the song brings).
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2 << 20, 1 << 16, 1 << 16);
        // As in a new process, the cache folders are this start's; the song's accompaniment is not on the box yet.
        CachePaths.instance = null;
        new File(AccompanimentRepository.getInstance().getAccompanimentPath("1001", false)).delete();
        File[] cached = new File[4];
        for (int i = 0; i < 4; i++) {
            cached[i] = new File(CachePaths.getInstance().mvDir, "cached-" + i);
            try (RandomAccessFile file = new RandomAccessFile(cached[i], "rw")) {
                file.setLength(40L << 20);
            }
            cached[i].setLastModified(System.currentTimeMillis() + (i < 2 ? -86_400_000L : 3_600_000L));
        }
        // A log and a downloaded song two days old lie beside the cache; they are not cache and stay.
        File[] kept = {new File(CachePaths.logDir, "old.log"), new File(CachePaths.dwlDir, "old.kgstd")};
        for (File file : kept) {
            file.createNewFile();
            file.setLastModified(System.currentTimeMillis() - 2 * 86_400_000L);
        }
        ActivityController<KtvPlayActivity> controller = singTheChartsFirstSong();
        try {
            awaitKtvSings(controller.get());
            // The accompaniment's download runs the cache check: it measures the storage and removes the older half.
            await("the older half removed", () -> !cached[0].exists() && !cached[1].exists() && !DiskCacheManager.getInstance().cleaning);
            assertTrue("the newer half kept", cached[2].exists() && cached[3].exists());
            assertTrue("the log and the downloaded song kept", kept[0].exists() && kept[1].exists());
        } finally {
            controller.pause().stop().destroy();
            MusicPermissions.resetPlayState();
            for (File file : cached) file.delete();
            for (File file : kept) file.delete();
        }
    }

    /**
     * What the device gives the program (a network, the decoder's answer for the accompaniment file), then signed in
     * by SMS code with the user's details as the app keeps them after login.
     */
    private void signIn(String phone) throws Exception {
        Screens.online();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120_000, 0));
        login(phone);
        AppCore.getInstance().getFileStore().getMusicOperate().refreshUser(
                AppCore.getInstance().getDownloadStore().getUserApi().requestUserInfo().blockingFirst().getData());
    }

    /** Signed in, K歌录音 off: on the free chart the second song's 添加 orders it, OK on the first opens the player. */
    private ActivityController<KtvPlayActivity> singTheChartsFirstSong() throws Exception {
        return singTheChartsFirstSong(false);
    }

    /** As above, with K歌录音 switched on in the settings first when recording is asked. */
    private ActivityController<KtvPlayActivity> singTheChartsFirstSong(boolean recording) throws Exception {
        signIn("13800000121");
        if (recording) switchKtvRecordingOn();
        while (app.ktv.AppContainer.getInstance().getModelManager().nextSong() != null) { } // nothing ordered yet
        ActivityController<KtvRankListActivity> chart = Robolectric.buildActivity(KtvRankListActivity.class, Screens.route("music://ktv-rank-list?type=105&id=3")).setup();
        View list = chart.get().getWindow().getDecorView();
        awaitChartsSongs(list);
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER}) {
            Remote.press(list, key);
        }
        Intent[] opened = new Intent[1];
        await("OK opens a screen", () -> (opened[0] = shadowOf(chart.get()).getNextStartedActivity()) != null);
        chart.pause().stop().destroy();
        return Robolectric.buildActivity(KtvPlayActivity.class, opened[0]).setup();
    }

    /**
     * The app's settings from the backend, as its start fetches them; then the settings screen (the main menu's 设置
     * opens it so), its play options: Down to K歌录音's 关闭, Right to 打开, OK.
     */
    private void switchKtvRecordingOn() throws Exception {
        AtomicBoolean settings = new AtomicBoolean();
        AppManager.getInstance().fetchGlobalInfo(r -> settings.set(true), () -> settings.set(true));
        await("settings", settings::get);
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SetActivityV2.start(main);
        ActivityController<SetActivityV2> options = Robolectric.buildActivity(SetActivityV2.class, shadowOf(main).getNextStartedActivity()).setup();
        View set = options.get().getWindow().getDecorView();
        frames("the play options", () -> Screens.texts(set).contains("\"K歌录音\""));
        Remote.press(set, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.press(set, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.press(set, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue("K歌录音 is on", ModelManager.getInstance().storage.isKtvRecordState());
        options.pause().stop().destroy();
    }

    /** Lets the screen's clock run (its posted and delayed work) until the condition holds; fails after 30 s (a loaded machine draws slowly). */
    private static void frames(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /**
     * With K歌录音 on the song sings in record mode and, as on a box, starts before its MV's video is ready: the take
     * pauses at its position until the MV plays and then sings on from there, the lyric to its second row and the pitch
     * line (the console's score switch shows it) with the song's time (both stayed at 0: the take's pause was never
     * reported, so the MV's start did not resume it).
     */
    @Test
    public void withKtvRecordingOnTheLyricAndPitchLineFollowASongWhoseMvIsLate() throws Exception {
        ModelManager.getInstance().storage.setKtvGuideState(true); // a user who has seen the guide
        ActivityController<KtvPlayActivity> controller = singTheChartsFirstSong(true);
        KtvPlayActivity screen = controller.get();
        ActivityKtvPlayBinding views = screen.getMBinding();
        try {
            theMvShows(screen, 3000);
            // Once the song shows (a key on its loading page does nothing), OK shows the console, Down its second bar,
            // OK switches the score on: the pitch line shows.
            frames("the song shows", () -> views.ktvView.isSuccess()
                    && java.util.Arrays.asList("START", "PAUSE").contains(views.ktvView.ktvPlayerViewModel.getStateLiveData().getValue()));
            Screens.keys(KeyEvent.KEYCODE_DPAD_CENTER);
            frames("the console takes the focus", () -> views.menuBarView.hasFocus());
            Screens.keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
            frames("the score switch shows on", () -> Screens.texts(views.menuBarView).contains("\"打分开\""));
            com.dalsaria.dbmusic.ktv.ui.player.view.KtvLyricView lyric = views.ktvView.mBinding.lyricview;
            try {
                frames("the second row sings, the pitch line with it", () -> lyric.lyricData != null
                        && lyric.lyricData.getCurrentRow() >= 1 && views.songPointView.mCurrentSongTime >= 500);
            } catch (AssertionError e) {
                throw new AssertionError(e.getMessage() + ": row " + (lyric.lyricData == null ? "none" : lyric.lyricData.getCurrentRow())
                        + ", pitch line at " + views.songPointView.mCurrentSongTime + " ms");
            }
        } finally {
            controller.pause().stop().destroy();
            MusicPermissions.resetPlayState();
            ModelManager.getInstance().storage.setKtvRecordState(false);
            ModelManager.getInstance().storage.setScoreState(false);
        }
    }

    /**
     * The MV's video (the gateway's, over http) prepares late ms after it is asked, the accompaniment file at once; the
     * MV view gets its surface once it shows, the clock running on while the song waits for the MV.
     */
    private void theMvShows(KtvPlayActivity screen, int late) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120_000,
                org.robolectric.util.ReflectionHelpers.<String>getField(source, "dataSource").startsWith("http") ? late : 0));
        SurfaceView mv = screen.getMBinding().ktvView.mBinding.glsvMv;
        String caller = String.valueOf(screen.getMBinding().ktvView.hashCode()); // this screen's player, not a previous test's MV
        frames("the MV view shows", () -> caller.equals(UltimateKtvPlayer.getInstance().mCallerId)
                && UltimateKtvPlayer.getInstance().mMvInfo != null && mv.getVisibility() == View.VISIBLE);
        for (SurfaceHolder.Callback c : shadowOf(mv).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(mv.getHolder());
    }

    /**
     * The lyric sings above the bottom of the screen: at the second row's time (la la la) the lyric view lies whole on
     * the screen, under the countdown dots, and draws that row and the next (end) whole in its height. As on a box, the
     * song starts before its MV's video is ready and waits for it (the lyric stayed at its first row).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rows are drawn as on the box
    public void theLyricShowsTheSungRowAndTheNextOnTheScreen() throws Exception {
        app.start.ShadowFrescoNative.keepPicturesInJavaMemory(); // the singer's backdrop is decoded as on the box
        ModelManager.getInstance().storage.setKtvGuideState(true); // a user who has seen the guide
        ActivityController<KtvPlayActivity> controller = singTheChartsFirstSong();
        KtvPlayActivity screen = controller.get();
        try {
            theMvShows(screen, 3000);
            com.dalsaria.dbmusic.ktv.ui.player.view.KtvLyricView lyric = screen.getMBinding().ktvView.mBinding.lyricview;
            try {
                frames("the second row sings", () -> lyric.lyricData != null && lyric.lyricData.getCurrentRow() == 1);
            } catch (AssertionError e) {
                throw new AssertionError(e.getMessage() + ": row " + (lyric.lyricData == null ? "none" : lyric.lyricData.getCurrentRow())
                        + " at " + app.lyric.LyricController.getInstance().getPlayTime() + " ms");
            }
            Rect seen = new Rect();
            assertTrue("the lyric is on the screen", lyric.getGlobalVisibleRect(seen));
            assertTrue("the lyric is seen whole above the screen's bottom: " + seen + " of " + lyric.getWidth() + "x" + lyric.getHeight(),
                    seen.width() == lyric.getWidth() && seen.height() == lyric.getHeight()
                            && seen.bottom <= screen.getWindow().getDecorView().getHeight());
            // The sung row and the next are drawn one in each half of the view, neither cut by its top or bottom edge.
            Bitmap drawn = Bitmap.createBitmap(lyric.getWidth(), lyric.getHeight(), Bitmap.Config.ARGB_8888);
            lyric.draw(new Canvas(drawn));
            int top = -1, bottom = -1, upper = 0, lower = 0;
            for (int y = 0; y < drawn.getHeight(); y++) {
                for (int x = 0; x < drawn.getWidth(); x++) {
                    if (Color.alpha(drawn.getPixel(x, y)) == 0) continue;
                    if (top < 0) top = y;
                    bottom = y;
                    if (y < drawn.getHeight() / 2) upper++; else lower++;
                }
            }
            assertTrue("both rows drawn, ink in rows " + top + "-" + bottom + " of " + drawn.getHeight() + ", upper " + upper + " lower " + lower,
                    upper > 0 && lower > 0 && top > 0 && bottom < drawn.getHeight() - 1);
        } finally {
            controller.pause().stop().destroy();
            MusicPermissions.resetPlayState();
        }
    }

    /**
     * The mic's tutorial: with K歌录音 on, the console's 麦克风 bar shows 已连接 and OK on it opens the tutorial.
     * Its tabs and buttons show their words (they were empty): USB麦克风 and 蓝牙麦克风, Feedback (shown, as the settings
     * give a question page; it opens the feedback dialog) and I know, over the dialogs' dark backdrop (the lyric showed
     * through). OK on I know closes it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the tutorial is drawn as on the box
    public void theMicsTutorialShowsItsTabsAndButtonsAndItsCloseButtonClosesIt() throws Exception {
        app.start.ShadowFrescoNative.keepPicturesInJavaMemory(); // the player's pictures are decoded as on the box
        ModelManager.getInstance().storage.setKtvGuideState(true); // a user who has seen the guide
        ModelManager.getInstance().storage.setKtvRecordState(true); // K歌录音 on, as the play options' 打开 sets it
        ActivityController<KtvPlayActivity> controller = singTheChartsFirstSong();
        KtvPlayActivity screen = controller.get();
        try {
            AtomicBoolean settings = new AtomicBoolean(); // the app's settings from the backend, as its start fetches them
            AppManager.getInstance().fetchGlobalInfo(r -> settings.set(true), () -> settings.set(true));
            await("settings", settings::get);
            awaitKtvSings(screen);
            // OK shows the console; Down, Down to the mic's 已连接 (below the score bar); OK opens the tutorial.
            View player = screen.getWindow().getDecorView();
            Remote.press(player, KeyEvent.KEYCODE_DPAD_CENTER);
            frames("the console takes the focus", () -> screen.getMBinding().menuBarView.hasFocus());
            Remote.press(player, KeyEvent.KEYCODE_DPAD_DOWN);
            Remote.press(player, KeyEvent.KEYCODE_DPAD_DOWN);
            assertTrue(Screens.texts(player.findFocus()), Screens.texts(player.findFocus()).contains("\"已连接\""));
            Remote.press(player, KeyEvent.KEYCODE_DPAD_CENTER);
            frames("the tutorial shows", () -> ShadowDialog.getLatestDialog() instanceof KtvConnectionTutorialDialog);
            Dialog tutorial = ShadowDialog.getLatestDialog();
            View window = tutorial.getWindow().getDecorView();
            assertTrue(Screens.texts(window), Screens.texts(window).contains("\"USB麦克风\" \"蓝牙麦克风\" \"把USB麦克风与智能电视或智能盒子进行匹配\""));
            assertTrue(Screens.texts(window), Screens.texts(window).endsWith("\"Feedback\" \"I know\""));
            // The tutorial covers the player: its corner, over the screen, is drawn dark.
            Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(drawn));
            assertTrue("the backdrop covers the player", Color.alpha(drawn.getPixel(8, 8)) >= 0xCC);
            // Down from the USB tab reaches Feedback, Right I know; OK on it closes the tutorial.
            Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
            Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
            assertEquals(R.id.button2, window.findFocus().getId());
            Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
            assertTrue("I know closes the tutorial", !tutorial.isShowing());
        } finally {
            controller.pause().stop().destroy();
            MusicPermissions.resetPlayState();
            ModelManager.getInstance().storage.setKtvRecordState(false); // K歌录音 off again, as its 关闭 does
        }
    }

    /**
     * A song's end with K歌录音 and the score switch on shows the score dialog (the player went on to the next song):
     * its countdown, 等级 and 得分 with the score, 重唱 and 下一首, the focus on 下一首; Left to 重唱 and OK sing the song
     * again. With the score switch off, the song's end goes on to the ordered song as before.
     */
    @Test
    public void aSongsEndWithScoringOnShowsTheScoreAndReplayOnOkSingsItAgain() throws Exception {
        ModelManager.getInstance().storage.setKtvGuideState(true); // a user who has seen the guide
        ModelManager.getInstance().storage.setKtvRecordState(true); // K歌录音 on, as its 打开 does
        ActivityController<KtvPlayActivity> controller = singTheChartsFirstSong();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15_000, 0)); // a 15 s song
        KtvPlayActivity screen = controller.get();
        ActivityKtvPlayBinding views = screen.getMBinding();
        try {
            awaitKtvSings(screen);
            // The console's score switch: OK, Down, OK turns it on; Back hides the console.
            Screens.keys(KeyEvent.KEYCODE_DPAD_CENTER);
            frames("the console takes the focus", () -> views.menuBarView.hasFocus());
            Screens.keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
            frames("the score switch shows on", () -> Screens.texts(views.menuBarView).contains("\"打分开\""));
            Screens.keys(KeyEvent.KEYCODE_BACK);
            frames("the song's end shows the score", () -> ShadowDialog.getLatestDialog() instanceof KtvScoreDialog && ShadowDialog.getLatestDialog().isShowing());
            KtvScoreDialog score = (KtvScoreDialog) ShadowDialog.getLatestDialog();
            View dialog = score.getWindow().getDecorView();
            // The score is written when the dialog's window first draws; the countdown's first tick can come before.
            frames("the countdown and the score show", () -> Screens.texts(dialog).contains("开始下一曲播放:") && dialog.isAttachedToWindow());
            assertEquals("the song ended", "COMPLETE", views.ktvView.ktvPlayerViewModel.getStateLiveData().getValue());
            assertTrue(Screens.texts(dialog), Screens.texts(dialog).contains("\"等级\" \"得分\" \"" + score.score + "\" \"重唱\" \"下一首\""));
            assertEquals("a take the mic heard nothing in scores 0", 0, score.score);
            Screens.assertLaidOut(score.binding.btnReplay, score.binding.btnNext);
            assertTrue("the focus opens on 下一首", score.binding.btnNext.hasFocus());
            // Left to 重唱 and OK close the dialog and sing the song again.
            Remote.press(dialog, KeyEvent.KEYCODE_DPAD_LEFT);
            assertTrue("重唱 has the focus", score.binding.btnReplay.hasFocus());
            Remote.press(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
            assertTrue("OK on 重唱 closes the dialog", !score.isShowing());
            frames("the song sings again", () -> "START".equals(views.ktvView.ktvPlayerViewModel.getStateLiveData().getValue()));
            assertEquals("Morning Rain", UltimateKtvPlayer.getInstance().mAccompaniment.getSongName());
            // A restart a second later sings it again too, and then calls its caller back.
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
            AtomicBoolean restarted = new AtomicBoolean();
            app.ktv.helper2.KtvHelper.restartWithCallback(() -> restarted.set(true));
            assertTrue("the restart calls back", restarted.get());
            frames("the song sings once more", () -> "START".equals(views.ktvView.ktvPlayerViewModel.getStateLiveData().getValue()));
            // The score switch off again; the song's end goes on to the ordered song, with no score.
            Screens.keys(KeyEvent.KEYCODE_DPAD_CENTER);
            frames("the console takes the focus", () -> views.menuBarView.hasFocus());
            Screens.keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
            frames("the score switch shows off", () -> Screens.texts(views.menuBarView).contains("\"打分关\""));
            Screens.keys(KeyEvent.KEYCODE_BACK);
            frames("the ordered song follows", () -> "Paper Boat".equals(String.valueOf(views.playStateView.mBinding.llayoutKtvPlayStateSongName.text)));
            assertTrue("no score at the second end", ShadowDialog.getLatestDialog() == score);
        } finally {
            controller.pause().stop().destroy();
            MusicPermissions.resetPlayState();
            ModelManager.getInstance().storage.setKtvRecordState(false);
            ModelManager.getInstance().storage.setScoreState(false);
        }
    }

    /** A pitch reply of code 0 with neither "pitch" nor "data" is a song without a pitch line (it threw a NullPointerException). */
    @Test
    public void aPitchReplyWithoutPitchGivesNoLine() {
        app.ktv.pitch.PitchInfo2 info = app.ktv.pitch.PitchInfo2.parse("{\"code\":0}");
        org.junit.Assert.assertNull(info.getPitches());
    }
}
