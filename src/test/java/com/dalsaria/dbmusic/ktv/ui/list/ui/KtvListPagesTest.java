package com.dalsaria.dbmusic.ktv.ui.list.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvPlayActivity;
import com.dalsaria.dbmusic.ktv.ui.rank.ui.KtvRankListActivity;
import com.dalsaria.dbmusic.model.login.ui.LoginActivity;
import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.UltimateTv;

import java.net.URL;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.core.AppCore;
import app.core.ModelManager;
import app.core.MusicPermissions;
import app.accompaniment.api.KsingMemberApi;
import app.accompaniment.api.UserApi;
import app.screens.GatewayCase;
import app.screens.Remote;
import app.screens.Screens;

/**
 * The KTV song lists: the history (music://ktv-list?type=103) asks a user signed in by SMS for the vendor
 * login; once a phone confirms the vendor's QR code on the login page, the route opens the history, listing the song
 * the user sang some seconds of from the free chart (the player's time ran, and leaving it sent the record), and OK on it opens the KTV player with it; with
 * K歌录音 on, the player records the take and sings the same way (the take was stopped as it started, the player reported
 * not playing, and its lyric threw drawing row -1), and OK on the song in the history sings it again; with nothing
 * ordered, the ordered list (type=102) shows its empty box under the page's top, and Left reaches the cover's history button;
 * back on it, the list reloads and stays; 置顶 on an ordered song moves it first and keeps the focus on its row; a song
 * ordered to the top of a list emptied in place is listed first (it was dropped while the count grew).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class KtvListPagesTest extends GatewayCase {

    @Rule
    public final Remote remote = new Remote();

    @After
    public void signOut() {
        MusicPermissions.resetPlayState();
        UltimateTv.getInstance().clearUser(); // the vendor SDK keeps its account in its database
    }

    @Test
    public void historyListsTheSungSongAndOkOpensThePlayer() throws Exception {
        // Signed in by SMS, the history asks for the vendor login too: the route opens the login page.
        String kuid = singer("13800000131");
        // The user sings: OK on the free chart's first song opens the KTV player, whose time runs with the song; Back
        // twice leaves it some seconds later, which sends the song's record with its play time.
        sing(chartSong());
        await("the record is sent", () -> server.requestLog().stream().anyMatch(l -> l.contains("/v4/ktvRecord/addRecord")));
        Intent player = okOnTheHistoryRow(kuid);
        assertEquals(KtvPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("1001", player.getStringExtra("id"));
    }

    @Test
    public void withKtvRecordingTheSungSongIsListedAndSingsAgain() throws Exception {
        String kuid = singer("13800000132");
        AppCore.getInstance().getStorage().setKtvRecordState(true); // K歌录音 打开, as the play options store it
        try {
            // The player records the take (the time runs, as with K歌录音 off), and leaving it sends the record.
            sing(chartSong());
            await("the record is sent", () -> server.requestLog().stream().anyMatch(l -> l.contains("/v4/ktvRecord/addRecord") && l.contains("accompany_id=1001")));
            // OK on the song in the history sings it again.
            sing(okOnTheHistoryRow(kuid));
        } finally {
            AppCore.getInstance().getStorage().setKtvRecordState(false);
        }
    }

    /** A user signed in by SMS, with the details the app keeps after login, on a box that gives the KTV engine; answers the user's vendor (KTV) account. */
    private String singer(String mobile) throws Exception {
        UserApi.instance = null; // the vendor SDK's login clients, on this test's gateway
        KsingMemberApi.instance = null;
        app.start.ShadowFrescoNative.keepPicturesInJavaMemory(); // as the start command draws the screens
        String kuid = login(mobile).getId(); // the user's id, also the user's vendor (KTV) account
        Screens.online();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120_000, 0));
        AppCore.getInstance().getFileStore().getMusicOperate().refreshUser( // the user's details, as the app keeps them after login
                AppCore.getInstance().getDownloadStore().getUserApi().requestUserInfo().blockingFirst().getData());
        ModelManager.getInstance().storage.setKtvGuideState(true); // a user who has seen the first-time guide
        return kuid;
    }

    /** The free chart: Down to its first song, OK; answers the screen it opens. */
    private static Intent chartSong() {
        ActivityController<KtvRankListActivity> chart = Robolectric.buildActivity(KtvRankListActivity.class, Screens.route("music://ktv-rank-list?type=105&id=3")).setup();
        View list = chart.get().getWindow().getDecorView();
        awaitChartsSongs(list);
        Remote.press(list, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.press(list, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent[] opened = new Intent[1];
        frames("OK opens a screen", () -> (opened[0] = shadowOf(chart.get()).getNextStartedActivity()) != null);
        chart.pause().stop().destroy();
        return opened[0];
    }

    /** The KTV player sings, its time running against the song's length, and draws; Back twice leaves it. */
    private static void sing(Intent opened) {
        ActivityController<KtvPlayActivity> sing = Robolectric.buildActivity(KtvPlayActivity.class, opened).setup();
        View screen = sing.get().getWindow().getDecorView();
        try {
            awaitKtvSings(sing.get());
            // The clock shows the time each 500 ms of real time, the song runs by frames: on a busy box a second can pass between two shows.
            frames("the time runs against the song's length", () -> Screens.texts(sing.get().getMBinding().playStateView).matches("(?s).*\"00:(0[3-9]|[1-5][0-9])\" \"02:00\".*"));
            assertTrue("the player sings", UltimateKtvPlayer.getInstance().isPlaying());
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888))); // its lyric too
            Remote.press(screen, KeyEvent.KEYCODE_BACK);
            Remote.press(screen, KeyEvent.KEYCODE_BACK);
            assertTrue("Back twice leaves the player", sing.get().isFinishing());
        } finally {
            sing.pause().stop().destroy();
        }
    }

    /** The history's route asks for the vendor login, which the user's phone confirms; the history lists the song, and OK on it answers the screen it opens. */
    private Intent okOnTheHistoryRow(String kuid) throws Exception {
        Intent asked = Screens.route("music://ktv-list?type=103");
        assertEquals(LoginActivity.class.getName(), asked.getComponent().getClassName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, asked).setup();
        View window = login.get().getWindow().getDecorView();
        try {
            Remote.frames(window, 300);
            Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
            assertEquals(login.get().binding.flKugouLogin, window.findFocus());
            frames("the vendor's QR code", () -> gateway.lastQrCode() != null && login.get().binding.kgLoginQrCodeView.mIvQRCode.getDrawable() != null);
            assertTrue(login.get().binding.kgLoginQrCodeView.isShown());
            // The user's phone, signed in with the user's vendor account, scans the code and confirms.
            new URL(gateway.lastQrCode() + "&userid=" + kuid).openStream().close();
            frames("the vendor login closes the page", login.get()::isFinishing);
            assertEquals(11, shadowOf(login.get()).getResultCode());
        } finally {
            login.pause().stop().destroy();
        }
        Intent history = Screens.route("music://ktv-list?type=103");
        assertEquals(KtvListActivity.class.getName(), history.getComponent().getClassName());
        ActivityController<KtvListActivity> page = Robolectric.buildActivity(KtvListActivity.class, history).setup();
        View root = page.get().getWindow().getDecorView();
        try {
            frames("the sung song", () -> Screens.texts(root).contains("\"Morning Rain\" \"Aria Lane\""));
            assertEquals(" \"Ordered accompany\"", Screens.texts(root.findViewById(R.id.layout_cover_view_ktv_ordered)));
            frames("the song has the focus", () -> root.findFocus() != null && Screens.texts(root.findFocus()).contains("Morning Rain"));
            Remote.press(root, KeyEvent.KEYCODE_DPAD_CENTER);
            return shadowOf(page.get()).getNextStartedActivity();
        } finally {
            page.pause().stop().destroy();
        }
    }

    /** Waits while the screen's clock moves on frame by frame. */
    private static void frames(String what, java.util.function.BooleanSupplier done) {
        await(what, () -> {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    @Test
    public void emptyOrderedListShowsItsBoxAndLeadsToTheHistory() {
        while (app.ktv.AppContainer.getInstance().getModelManager().nextSong() != null) { } // nothing ordered yet
        app.start.ShadowFrescoNative.keepPicturesInJavaMemory(); // as the start command draws the screens
        ActivityController<KtvListActivity> page = Robolectric.buildActivity(KtvListActivity.class, Screens.route("music://ktv-list?type=102")).setup();
        View root = page.get().getWindow().getDecorView();
        try {
            await("the empty page", () -> Screens.texts(root).contains("\"暂无点歌记录\" \"开始点歌\""));
            // The box lies its top margin under the list's pane (the margin was counted twice, once on the page state too).
            View box = root.findViewById(R.id.layout_content), pane = root.findViewById(R.id.activity_ktv_list_content);
            int[] boxAt = new int[2], paneAt = new int[2];
            box.getLocationOnScreen(boxAt);
            pane.getLocationOnScreen(paneAt);
            assertEquals(((ViewGroup.MarginLayoutParams) box.getLayoutParams()).topMargin, boxAt[1] - paneAt[1]);
            Screens.assertLaidOut(root.findViewById(R.id.layout_name_tv), root.findFocus());
            // Left from 开始点歌 reaches the cover's history button; OK on it asks the signed-out user to sign in.
            Remote.press(root, KeyEvent.KEYCODE_DPAD_LEFT);
            assertEquals(" \"Ktv records\"", Screens.texts(root.findFocus()));
            Remote.press(root, KeyEvent.KEYCODE_DPAD_CENTER);
            Intent[] opened = new Intent[1];
            await("a screen opens", () -> (opened[0] = shadowOf(page.get()).getNextStartedActivity()) != null
                    || (opened[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(LoginActivity.class.getName(), opened[0].getComponent().getClassName());
            // Back from the login page: the list reloads and shows its empty box; no other screen opens.
            page.pause().stop().restart().start().resume();
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            org.junit.Assert.assertNull(shadowOf(page.get()).getNextStartedActivity());
            await("the empty page", () -> Screens.texts(root).contains("\"暂无点歌记录\" \"开始点歌\""));
        } finally {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void toppedSongGoesFirstAndTheFocusStaysOnItsRow() {
        app.ktv.KtvOrderRepository orders = app.ktv.AppContainer.getInstance().getModelManager();
        ActivityController<KtvListActivity> page = orderedListWith(orders, "Song A", "Song B", "Song C");
        View root = page.get().getWindow().getDecorView();
        androidx.recyclerview.widget.RecyclerView rows = root.findViewById(R.id.fragment_ktv_list_recyclerview);
        try {
            // Down, Right, Down: 置顶 on the third song; OK moves it first, and the focus stays on the third row.
            Remote.press(root, KeyEvent.KEYCODE_DPAD_DOWN);
            Remote.press(root, KeyEvent.KEYCODE_DPAD_RIGHT);
            Remote.press(root, KeyEvent.KEYCODE_DPAD_DOWN);
            Remote.press(root, KeyEvent.KEYCODE_DPAD_CENTER);
            assertTrue(Screens.texts(rows), Screens.texts(rows).matches("(?s) \"01\" \"Song C\".*\"02\" \"Song A\".*\"03\" \"Song B\".*"));
            assertEquals(3, rows.getChildAdapterPosition(rows.getFocusedChild()));
        } finally {
            page.pause().stop().destroy();
            while (orders.nextSong() != null) { }
        }
    }
    @Test
    public void songOrderedToTheTopOfAnEmptiedListIsListed() {
        app.ktv.KtvOrderRepository orders = app.ktv.AppContainer.getInstance().getModelManager();
        ActivityController<KtvListActivity> page = orderedListWith(orders, "Song A");
        View root = page.get().getWindow().getDecorView();
        androidx.recyclerview.widget.RecyclerView rows = root.findViewById(R.id.fragment_ktv_list_recyclerview);
        try {
            // The list emptied in place (the clear hook the page gives its cover), then a song ordered to the top.
            KtvOrderedListFragment list = null;
            for (androidx.fragment.app.Fragment f : page.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof KtvOrderedListFragment) list = (KtvOrderedListFragment) f;
            }
            list.getClearList().invoke();
            assertTrue(orders.moveToTop(orderedSong("Song D")));
            frames("the count", () -> Screens.texts(root).contains("已点2首"));
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(Screens.texts(rows), Screens.texts(rows).matches("(?s) \"01\" \"Song D\".*"));
        } finally {
            page.pause().stop().destroy();
            while (orders.nextSong() != null) { }
        }
    }

    /** The ordered list emptied, the songs given ordered, and its page open with the focus on the first. */
    private static ActivityController<KtvListActivity> orderedListWith(app.ktv.KtvOrderRepository orders, String... names) {
        app.start.ShadowFrescoNative.keepPicturesInJavaMemory(); // as the start command draws the screens
        while (orders.nextSong() != null) { }
        for (String name : names) {
            orders.addToOrder(orderedSong(name));
        }
        ActivityController<KtvListActivity> page = Robolectric.buildActivity(KtvListActivity.class, Screens.route("music://ktv-list?type=102")).setup();
        View root = page.get().getWindow().getDecorView();
        frames("the song has the focus", () -> root.findFocus() != null && Screens.texts(root.findFocus()).contains(names[0]));
        return page;
    }

    private static com.dalsaria.dbmusic.model.db.pojo.KtvSongBean orderedSong(String name) {
        com.dalsaria.dbmusic.model.db.pojo.KtvSongBean song = new com.dalsaria.dbmusic.model.db.pojo.KtvSongBean();
        song.accompaniment = new com.dalsaria.dbmusic.model.db.pojo.Accompaniment();
        song.accompaniment.accId = song.accompaniment.songName = name;
        return song;
    }
}
