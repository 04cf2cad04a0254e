package com.dalsaria.dbmusic.model.play.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.menuview.MenBarContextAdapter;
import com.dalsaria.dbmusic.common.helper.ScreensaverHelper;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.play.ui.screensaver.ScreensaverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core.AppCore;
import app.playback.jump.PlayerFacadeTest;
import app.playback.jump.PlayerManager;
import app.player.client.MusicManager;
import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screens;

/**
 * The song player as a list opens it (playlist p1 by its route, screen style 0 saved, OK on its first song 10001).
 * The page fills the screen: the song's cover on the left and, on the right, its title, then its singer and
 * album lines, then its lyric below them: the song's synced lyric lines.
 * OK pauses the song and brings up the bar on 播放, drawn above the cover; OK on it plays on, the item back to 暂停. The bar's
 * 下一曲 plays the queue's next song, 上一曲 the one before; the bar's rows, built anew for the new song, show without a
 * crash while their new items are still being diffed (MenBarContextAdapter). OK on the bar's play-mode item steps
 * the stored mode 2 -> 3 -> 1 -> 2, the item and the toast naming each mode.
 * OK on the 播放台 row's 蝰蛇音效 opens the effects, one under the other.
 * Its 播放列表 opens the queue, each row with its number, name and singer; MENU on a row stands on its short menu's
 * 删除 (icon and word), and OK takes the song out of the queue and closes the menu.
 * A signed-in user's 添加到 on the bar opens their playlists; OK on one saves the playing song there. Their heart on the
 * playing song from the list's song menu shows 已收藏 on the bar of the player opened again. The list's song menu's
 * 下一首播放 puts its song right after the playing one in the queue. Once a song plays from
 * another list, a further page reaching p1's list marks none of its rows as playing.
 * With no key pressed for the screensaver's start time, the screensaver opens over the song's page.
 * A song handed to the screen on the main thread is its current song at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class SongPlayerScreenTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    MusicManager music;
    ActivityController<MusicPlayActivity> shown;
    MusicPlayListActivity list;
    View root;

    @Before
    public void guest() {
        switchUser(new UserBean("-1"));
    }

    @Test
    public void coverLeftSongLinesAndLyricRight() {
        MusicPlayActivity screen = open();
        // the analytics library starts whole, with its companion library, and asks for nothing over the player
        assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        TextView title = screen.findViewById(R.id.view_lyrice_song_title);
        await("Morning Rain shown", () -> "Morning Rain".contentEquals(title.getText()));
        Rect cover = at(screen.findViewById(R.id.framgment_play_frontCover_ov));
        Rect singer = at(screen.findViewById(R.id.view_lyrice_singer));
        Rect album = at(screen.findViewById(R.id.view_lyrice_album));
        Rect lyric = at(screen.findViewById(R.id.lrc_view));
        assertEquals("Aria Lane", ((TextView) screen.findViewById(R.id.view_lyrice_singer)).getText().toString());
        assertEquals("First Light", ((TextView) screen.findViewById(R.id.view_lyrice_album)).getText().toString());
        assertTrue("cover on the left: " + cover, !cover.isEmpty() && cover.right < root.getWidth() / 2);
        for (Rect r : new Rect[]{at(title), singer, album, lyric}) {
            assertTrue("right of the cover: " + r + " " + cover, !r.isEmpty() && r.left > cover.right);
        }
        assertTrue("title, singer, album, lyric top to bottom", at(title).bottom <= singer.top && singer.bottom <= album.top && album.bottom <= lyric.top);
        assertTrue("the lyric fills the rest: " + lyric, lyric.height() > root.getHeight() / 3);
        // its synced lyric (backend.json's lyric of 10001), not the no-lyric label
        com.dalsaria.dbmusic.common.widget.lrc.LrcView lines = screen.findViewById(R.id.lrc_view);
        await("lyric of Morning Rain shown", () -> lines.texts.contains("la la la"));
        assertEquals(java.util.Arrays.asList("Morning Rain", "la la la", "end"), lines.texts);
        assertEquals("", lines.label);
    }

    @Test
    public void okPausesThenPlaysOn() {
        open();
        Screens.keys(KeyEvent.KEYCODE_DPAD_CENTER); // the bar, on its play item
        Remote.frames(root, 300);
        await("paused, on 播放", () -> music.isPaused() && focused().equals(" \"播放\""));
        android.view.ViewGroup page = (android.view.ViewGroup) shown.get().findViewById(R.id.fragment_play_frontCover).getParent();
        assertTrue("the bar draws above the cover", page.indexOfChild(page.findViewById(R.id.content)) > page.indexOfChild(page.findViewById(R.id.fragment_play_frontCover)));
        Screens.keys(KeyEvent.KEYCODE_DPAD_CENTER);
        View row = root.findViewById(R.id.rv_layout_menu_bar_content);
        await("playing, the item back to 暂停", () -> music.isPlaying() && Screens.texts(row).contains(" \"暂停\""));
    }

    @Test
    public void nextAndLastPlayTheQueuesSongs() {
        open();
        okOn("下一曲");
        CountDownLatch late = busyListDiffers(); // the bar's rows for the new song are diffed late, as on a loaded box
        try {
            await("10002 playing", () -> "10002".equals(music.getCurrentPlayMediaId()) && music.isPlaying());
            Screens.keys(KeyEvent.KEYCODE_DPAD_DOWN); // the bar again, its new rows laid out before their items are diffed
            Remote.frames(root, 300);
        } finally {
            late.countDown();
        }
        okOn("上一曲", KeyEvent.KEYCODE_DPAD_DOWN);
        await("10001 playing", () -> "10001".equals(music.getCurrentPlayMediaId()) && music.isPlaying());
    }

    /** A song handed to the screen on the main thread (as its presenter does) is its song at once, before the page switch that reads it. */
    @Test
    public void songHandedToTheScreenIsItsSongAtOnce() {
        open();
        shown.get().onRequestCurrentData(AppCore.getInstance().getMusicStore().getSongById("10002"));
        assertEquals("10002", shown.get().mPlayStateModeVm.getCurrentSong().getSongId());
    }

    @Test
    public void playModeButtonTogglesTheModes() {
        open();
        okOn("循序播放"); // mode 2, the first user's own
        for (String[] m : new String[][]{{"3", "随机播放", "随机播放"}, {"1", "单曲循环", "单曲循环播放"}, {"2", "循序播放", "顺序播放"}}) {
            await(m[2], () -> PlayerManager.getInstance().getPosition() == Integer.parseInt(m[0])
                    && focused().equals(" \"" + m[1] + "\"") && toast().equals(" \"已切换到" + m[2] + "模式\""));
            Screens.keys(KeyEvent.KEYCODE_DPAD_CENTER);
        }
    }

    @Test
    public void effectItemOpensTheEffects() {
        open();
        okOn("蝰蛇音效", KeyEvent.KEYCODE_DPAD_DOWN); // the 播放台 row
        await("the effects", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_set_viper_close) != null);
        Dialog effects = ShadowDialog.getLatestDialog();
        Remote.frames(effects.getWindow().getDecorView(), 300);
        Screens.assertLaidOut(effects.findViewById(R.id.dialog_set_viper_3d_beauty_rtv), effects.findViewById(R.id.dialog_set_viper_ultra_low_stress_rtv),
                effects.findViewById(R.id.dialog_set_viper_pure_vocals_rtv), effects.findViewById(R.id.dialog_set_viper_HiFi_scene_rtv), effects.findViewById(R.id.dialog_set_viper_close));
    }

    @Test
    public void playListMenuShowsTheSongAndDelete() {
        open();
        okOn("播放列表", KeyEvent.KEYCODE_DPAD_DOWN); // the 播放台 row
        PlayListDialogFragment[] panel = new PlayListDialogFragment[1];
        await("the play list on 10001", () -> (panel[0] = (PlayListDialogFragment) shown.get().getSupportFragmentManager().findFragmentByTag("PlayListDialogFragment")) != null
                && panel[0].getDialog() != null && Screens.texts(panel[0].getDialog().getWindow().getDecorView().findFocus()).contains("Morning Rain"));
        View list = panel[0].getDialog().getWindow().getDecorView();
        Remote.frames(list, 500);
        for (int i = 0; i < 6 && !Screens.texts(list.findFocus()).contains("Paper Boat"); i++) {
            Remote.press(list, KeyEvent.KEYCODE_DPAD_DOWN);
            Remote.frames(list, 300);
        }
        View row = list.findFocus(); // 04 Paper Boat: its number, name with its tag, and singer side by side in the panel
        Screens.assertLaidOut(row.findViewById(R.id.layout_item_song_list_song), row.findViewById(R.id.view_item_song_mv), row.findViewById(R.id.layout_item_song_list_singer));
        assertEquals(" \"Paper Boat\" \"Dana Reed\"", Screens.texts(row.findViewById(R.id.layout_item_song_list_song)) + Screens.texts(row.findViewById(R.id.layout_item_song_list_singer)));
        Remote.press(list, KeyEvent.KEYCODE_MENU); // the song's short menu: its number, name and delete, on which it stands
        Remote.frames(list, 500);
        View delete = list.findViewById(R.id.view_item_song_menu_delete);
        Screens.assertLaidOut(list.findViewById(R.id.view_item_song_menu2_order_tv), list.findViewById(R.id.view_item_song_menu2_list_song), delete, list.findViewById(R.id.tv_item_song_menu_delete));
        assertEquals(delete, list.findFocus());
        android.graphics.drawable.Drawable icon = delete.findViewById(R.id.layout_view_oval_wire_frame_icon_iv).getBackground();
        assertTrue("the delete's icon: " + icon, icon != null && icon.getOpacity() != android.graphics.PixelFormat.TRANSPARENT);
        assertEquals(" \"04\" \"Paper Boat\" \"删除\"", Screens.texts(((View) delete.getParent())));
        Remote.press(list, KeyEvent.KEYCODE_DPAD_CENTER);
        Remote.frames(list, 1000);
        assertEquals(" \"Morning Rain\" \"Aria Lane\" \"02\" \"Blue Window\" \"Bo Chen\" \"03\" \"Slow River\" \"Cloud Band\" \"City Lights\" \"Eli Frost\"", Screens.texts(list));
        assertEquals("10001", music.getCurrentPlayMediaId());
    }

    /** The text of the last toast shown (the toast library's own view). */
    static String toast() {
        java.util.List<android.widget.Toast> shown = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts();
        return shown.isEmpty() || shown.get(shown.size() - 1).getView() == null ? "" : Screens.texts(shown.get(shown.size() - 1).getView());
    }

    /** DOWN (which brings up the bar on its first row, then moves down its rows) to the 控制台 row, or the row the downs reach; OK on its item. */
    void okOn(String item, int... downs) {
        Screens.keys(downs.length > 0 ? downs : new int[]{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN});
        Remote.frames(root, 300);
        for (int i = 0; i < 8 && !focused().equals(" \"" + item + "\""); i++) Screens.keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        Screens.keys(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    @Test
    public void addToSavesThePlayingSongInAPlaylist() throws Exception {
        login("13800000072");
        String roadTrip = first(AppCore.getInstance().getDownloadStore().getSongListApi().requestCreateSongList("Road trip").toObservable()).getData().getPlaylist_id();
        open();
        okOn("添加到");
        await("the user's playlists", () -> ShadowDialog.getLatestDialog() != null && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView().findFocus()).contains("Road trip"));
        Remote.press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
        await("10001 saved to Road trip", () -> server.requestLog().stream().anyMatch(l -> l.contains("userSelfPlaylistSaveSong")
                && l.contains("song_id=10001") && l.contains("playlist_id=" + roadTrip)));
    }

    /** A signed-in user's heart on the playing song from the list's song menu: the player, opened again, shows it 已收藏. */
    @Test
    public void heartFromTheListShowsInThePlayer() throws Exception {
        login("13800000073");
        open();
        shown.pause().stop().destroy();
        View songs = list.getWindow().getDecorView();
        Remote.press(songs, KeyEvent.KEYCODE_MENU); // the song menu, on its heart
        Remote.press(songs, KeyEvent.KEYCODE_DPAD_CENTER);
        await("10001 saved", () -> server.requestLog().stream().anyMatch(l -> l.contains("songToMyEnjoy") && l.contains("song_id=10001")));
        Remote.press(songs, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent[] player = new Intent[1];
        await("the player opens", () -> (player[0] = shadowOf(list).getNextStartedActivity()) != null);
        shown = Robolectric.buildActivity(MusicPlayActivity.class, player[0]).setup();
        root = shown.get().getWindow().getDecorView();
        Screens.keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN); // the bar's 控制台 row
        assertTrue(Screens.texts(root), Screens.texts(root).contains(" \"已收藏\""));
    }

    /** 下一首播放 from the list's song menu on 04 Paper Boat while Morning Rain plays: the queue has it right after Morning Rain, and the toast says it was added. */
    @Test
    public void playNextFromTheListQueuesTheSongAfterTheCurrent() {
        open();
        shown.pause().stop().destroy();
        shown = null;
        View songs = list.getWindow().getDecorView();
        for (int i = 0; i < 6 && !Screens.texts(songs.findFocus()).contains("Paper Boat"); i++) {
            Remote.press(songs, KeyEvent.KEYCODE_DPAD_DOWN);
            Remote.frames(songs, 300);
        }
        Remote.press(songs, KeyEvent.KEYCODE_MENU); // the song menu, on its heart
        for (int i = 0; i < 6 && songs.findFocus().getId() != R.id.view_item_song_menu_next_father; i++) Remote.press(songs, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.press(songs, KeyEvent.KEYCODE_DPAD_CENTER);
        await("10004 after 10001", () -> {
            java.util.List<String> queue = app.player.client.metadata.MusicInfoConverter.getQueueMediaIds();
            return queue.indexOf("10004") == queue.indexOf("10001") + 1 && queue.indexOf("10001") >= 0;
        });
        await("its toast", () -> toast().contains("Added to playlist"));
    }

    /**
     * Blue Window played from All Songs (p5) while p1's page stays open: a further page of songs reaching p1's list,
     * which the player no longer plays, marks none of its rows as playing.
     */
    @Test
    public void aPageReachingAListNotPlayingMarksNoRow() {
        open();
        ActivityController<MusicPlayListActivity> all = Robolectric.buildActivity(MusicPlayListActivity.class, Screens.route("music://playsecondlist?type=3&id=p5")).setup();
        View allSongs = all.get().getWindow().getDecorView();
        await("All Songs", () -> Screens.texts(allSongs.findFocus()).contains("Morning Rain"));
        Remote.press(allSongs, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.press(allSongs, KeyEvent.KEYCODE_DPAD_CENTER);
        await("10002 playing from p5", () -> "10002".equals(music.getCurrentPlayMediaId()) && "p5".equals(PlayerManager.getInstance().getDataSource().id()));
        list.onDataResult(new java.util.ArrayList<>(all.get().songListFragment.multiTypeAdapter.getItems().subList(5, 10)), 2); // p1's next page
        await("p1's ten songs", () -> list.songListFragment.multiTypeAdapter.getItemCount() == 10);
        assertEquals(-1, list.songListFragment.multiTypeAdapter.getSelectedPosition());
    }

    /** With no key pressed for the screensaver's start time, the screensaver opens over the song's page (not its MV). */
    @Test
    public void idleOnTheSongPageOpensTheScreensaver() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication()); // the top-activity tracker follows this test's application
        open();
        AppCore.getInstance().getPlaylistStore().setScreensaverStartTime(2);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ScreensaverHelper.resetTimer();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        Intent saver = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScreensaverActivity.class.getName(), saver == null ? null : saver.getComponent().getClassName());
    }

    /** The song list by its route, with screen style 0 saved; OK on its first song opens the song player, which plays it. */
    MusicPlayActivity open() {
        music = PlayerFacadeTest.readyToPlay();
        AppCore.getInstance().getPlaylistStore().setQuality(0);
        Intent opened = Screens.route("music://playsecondlist?type=3&id=p1");
        // the start's permission notice over the first screen: OK, and the user allows what the prompt then asks
        await("the permission notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Remote.press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
        Intent[] prompt = new Intent[1];
        await("the permission prompt", () -> (prompt[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Robolectric.buildActivity(com.blankj.utilcode.util.UtilsTransActivity.class, prompt[0]).setup();
        list = Robolectric.buildActivity(MusicPlayListActivity.class, opened).setup().get();
        await("the list's songs", () -> Screens.texts(list.getWindow().getDecorView().findFocus()).contains("Morning Rain"));
        Remote.press(list.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
        Intent[] player = new Intent[1];
        await("the player opens", () -> (player[0] = shadowOf(list).getNextStartedActivity()) != null);
        shown = Robolectric.buildActivity(MusicPlayActivity.class, player[0]).setup();
        root = shown.get().getWindow().getDecorView();
        Dialog guide = ShadowDialog.getLatestDialog(); // a new user's first song shows the guide, which closes after its countdown
        await("10001 playing", () -> (guide == null || !guide.isShowing()) && "10001".equals(music.getCurrentPlayMediaId()) && music.isPlaying());
        return shown.get();
    }

    /** Keeps both of the list differs' threads busy until the latch is counted down (at most 10 s). */
    static CountDownLatch busyListDiffers() {
        CountDownLatch late = new CountDownLatch(1);
        for (int i = 0; i < 2; i++) {
            AsyncListDiffer<Integer> busy = new AsyncListDiffer<>(new MenBarContextAdapter(), new DiffUtil.ItemCallback<Integer>() {
                @Override public boolean areItemsTheSame(@NonNull Integer a, @NonNull Integer b) {
                    try { return late.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { return false; }
                }
                @Override public boolean areContentsTheSame(@NonNull Integer a, @NonNull Integer b) { return true; }
            });
            busy.submitList(java.util.Arrays.asList(1));
            busy.submitList(java.util.Arrays.asList(2));
        }
        return late;
    }

    String focused() {
        return root.findFocus() == null ? "" : Screens.texts(root.findFocus());
    }

    @After
    public void leave() {
        if (shown != null) shown.pause().stop().destroy(); // its record and lyric would go on turning for later tests
        PlayerManager.getInstance().stop();
    }

    /** Where the view is on the screen. */
    public static Rect at(View v) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        return new Rect(xy[0], xy[1], xy[0] + v.getWidth(), xy[1] + v.getHeight());
    }
}
