package com.dalsaria.dbmusic.model.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongListEmpty;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.my.ui.fragment.SelfBuiltSongListFragment;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivity;
import com.dalsaria.dbmusic.model.song.ui.CreateDialog;
import com.dalsaria.floatwindow.FloatingView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.core.AppCore;
import app.router.Router;
import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screens;

/**
 * On "my playlists" (music://mysonglist) the user renames a self-built playlist and deletes another from
 * the row's menu (MENU key, then OK on rename or delete), then opens the renamed one and removes a song from it
 * through the song's menu; RIGHT from the last playlist reaches the build button, whose OK creates a list; each change
 * reaches the backend and shows on the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class MySongListTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    @Test
    public void renameDeleteAndRemoveASong() throws Exception {
        login("13800000104");
        SongListBean morning = first(AppCore.getInstance().getDownloadStore().getSongListApi().requestCreateSongList("Morning").toObservable()).getData();
        SongListBean evening = first(AppCore.getInstance().getDownloadStore().getSongListApi().requestCreateSongList("Evening").toObservable()).getData();
        for (String song : new String[]{"10002", "10003"}) {
            first(AppCore.getInstance().getDownloadStore().getSongListApi().addSongToSongList(morning.getType(), song, morning.getPlaylist_id(), "s1"));
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.from(host).route("music://mysonglist").start();
        Intent[] opened = new Intent[1];
        await("route", () -> (opened[0] = shadowOf(host).getNextStartedActivity()) != null);
        MySongListActivity page = Robolectric.buildActivity(MySongListActivity.class, opened[0]).setup().get();
        View window = page.getWindow().getDecorView();
        await("playlists", () -> page.currentFragment instanceof SelfBuiltSongListFragment
                && ((SelfBuiltSongListFragment) page.currentFragment).fragmentMySongListRv.getChildCount() == 2 && window.findFocus() != null);
        SelfBuiltSongListFragment lists = (SelfBuiltSongListFragment) page.currentFragment;

        // rename: MENU on the first playlist, OK on rename, a new name, OK on the dialog's confirm button
        Remote.press(window, KeyEvent.KEYCODE_MENU);
        assertEquals(R.id.view_item_song_list_menu_component_rename, window.findFocus().getId());
        Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CreateDialog);
        ((CreateDialog) dialog).nameEditText.setText("Sunrise");
        Remote.press(dialog.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.press(dialog.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
        await("renamed", () -> title(lists, 0).endsWith("Sunrise"));
        assertTrue(logged("/v1/playlist/renamePlaylist", "playlist_id=" + morning.getPlaylist_id(), "new_name=Sunrise"));
        Remote.frames(window, 500);

        // delete: RIGHT to the second playlist, MENU, DOWN to delete, OK
        Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.press(window, KeyEvent.KEYCODE_MENU);
        Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.view_item_song_list_menu_component_delete, window.findFocus().getId());
        Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        await("deleted", () -> lists.multiTypeAdapter.getItemCount() == 1);
        assertTrue(logged("/v1/playlist/delSelfPlayList", "playlist_id=" + evening.getPlaylist_id()));
        Remote.frames(window, 500);

        // build: RIGHT from the last playlist reaches the build button beside the tabs; OK opens the create dialog
        Remote.press(window, KeyEvent.KEYCODE_DPAD_LEFT);
        Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(page.mViewBinding.activityMySongListBuild, window.findFocus());
        Screens.assertLaidOut(page.mViewBinding.activityMySongListTitleRv, page.mViewBinding.activityMySongListBuild, lists.fragmentMySongListRv.getChildAt(0));
        Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        CreateDialog create = (CreateDialog) ShadowDialog.getLatestDialog();
        Screens.assertLaidOut(create.titleText, create.nameEditText, create.confirmButton, create.cancelButton);
        create.nameEditText.setText("Noon");
        dialog = create;
        Remote.press(dialog.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.press(dialog.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
        await("built", () -> lists.multiTypeAdapter.getItemCount() == 2);
        assertTrue(logged("/v1/playlist/create", "name=Noon"));
        Remote.frames(window, 500);

        // remove a song: OK on the renamed playlist opens it; MENU on its first song, RIGHT to the menu's delete, OK
        Remote.press(window, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(lists.fragmentMySongListRv.getChildAt(0), window.findFocus());
        Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        MusicPlayListActivity songs = Robolectric.buildActivity(MusicPlayListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        View songWindow = songs.getWindow().getDecorView();
        await("songs", () -> songs.songListFragment != null && songs.songListFragment.recyclerView.getChildCount() == 2 && songWindow.findFocus() != null);
        String removed = songTitle(songs, 0);
        Remote.press(songWindow, KeyEvent.KEYCODE_MENU);
        for (int i = 0; i < 5; i++) Remote.press(songWindow, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.view_item_song_menu_delete, songWindow.findFocus().getId());
        Remote.press(songWindow, KeyEvent.KEYCODE_DPAD_CENTER);
        await("song removed", () -> songs.songListFragment.multiTypeAdapter.getItemCount() == 1);
        assertTrue(logged("userSelfPlaylistSaveSong", "cmd=2", "playlist_id=" + morning.getPlaylist_id()));
        assertEquals(removed.equals("Slow River") ? "Blue Window" : "Slow River", songTitle(songs, 0));
    }

    /** A new user's self-built page: the empty page says so beside its build button, on screen under the tabs; OK builds the first list. The 收藏歌单 tab says it has none. */
    @Test
    public void emptyPageBuildsTheFirstList() throws Exception {
        login("13800000105");
        MySongListActivity page = Robolectric.buildActivity(MySongListActivity.class, Screens.route("music://mysonglist")).setup().get();
        View window = page.getWindow().getDecorView();
        await("empty page", () -> page.currentFragment instanceof SelfBuiltSongListFragment
                && ((SelfBuiltSongListFragment) page.currentFragment).loadService.getCurrentCallback() == LayoutNoSongListEmpty.class);
        Remote.frames(window, 500);
        SelfBuiltSongListFragment lists = (SelfBuiltSongListFragment) page.currentFragment;
        View empty = lists.loadService.getLoadLayout();
        assertTrue(Screens.texts(empty), Screens.texts(empty).contains("\"还没有自建歌单\" \"新建歌单\""));
        Screens.assertLaidOut(page.mViewBinding.activityMySongListTitleRv, empty.findViewById(R.id.layout_name_tv), empty.findViewById(R.id.layout_error_retry_bt));
        assertEquals(R.id.layout_error_retry_bt, window.findFocus().getId());
        Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        CreateDialog create = (CreateDialog) ShadowDialog.getLatestDialog();
        create.nameEditText.setText("Sunday walk");
        Remote.press(create.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.press(create.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
        await("built", () -> lists.multiTypeAdapter.getItemCount() == 1 && title(lists, 0).endsWith("Sunday walk"));
        Remote.press(window, KeyEvent.KEYCODE_DPAD_UP);
        Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        await("no collected lists", () -> Screens.texts(page.mViewBinding.getRoot()).contains("\"还没有收藏歌单\" \"刷新\""));
        View none = (View) page.currentFragment.getView().findViewById(R.id.layout_name_tv).getParent();
        Screens.assertLaidOut(page.mViewBinding.activityMySongListTitleRv, none.findViewById(R.id.layout_name_tv), none.findViewById(R.id.layout_error_retry_bt));
    }

    /** OK on 我的歌单 on the Mine tab opens my playlists, whose tabs (自建歌单, 收藏歌单) lie below the now-playing pane. */
    @Test
    public void tabsLieBelowTheNowPlayingPane() throws Exception {
        login("13800000106");
        // the main screen adds the now-playing pane at the top left of the screens
        ActivityController<MainActivityV2> main = Robolectric.buildActivity(MainActivityV2.class, Screens.route("music://main?tab_id=1")).setup();
        View home = main.get().getWindow().getDecorView();
        await("Mine tab", () -> home.findViewById(R.id.fragment_my_song_list) != null && home.findViewById(R.id.fragment_my_song_list).isShown());
        Remote.press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.fragment_my_song_list, home.findFocus().getId());
        Remote.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MySongListActivity.class.getName(), opened.getComponent().getClassName());
        main.pause();
        MySongListActivity page = Robolectric.buildActivity(MySongListActivity.class, opened).setup().get();
        main.stop();
        ViewGroup tabs = page.mViewBinding.activityMySongListTitleRv.mViewBinding.recyclerView;
        await("tabs", () -> tabs.getChildCount() == 2);
        Rect pane = new Rect(), tab = new Rect();
        assertTrue(FloatingView.get().getView().getGlobalVisibleRect(pane));
        for (int i = 0; i < 2; i++) {
            View shown = tabs.getChildAt(i);
            assertTrue(Screens.texts(shown) + " whole: " + tab, shown.getGlobalVisibleRect(tab) && tab.width() == shown.getWidth() && tab.height() == shown.getHeight());
            assertFalse(Screens.texts(shown) + " " + tab + " clear of the now-playing pane " + pane, Rect.intersects(pane, tab));
        }
    }

    @After
    public void signOut() {
        switchUser(new UserBean("-1"));
    }

    private static String title(SelfBuiltSongListFragment lists, int row) {
        return ((TextView) lists.fragmentMySongListRv.getChildAt(row).findViewById(R.id.layout_view_rectangle_title)).getText().toString();
    }

    private static String songTitle(MusicPlayListActivity songs, int row) {
        return ((TextView) songs.songListFragment.recyclerView.getChildAt(row).findViewById(R.id.layout_item_song_list_song)).getText().toString();
    }

    private boolean logged(String... parts) {
        return server.requestLog().stream().anyMatch(l -> java.util.Arrays.stream(parts).allMatch(l::contains));
    }
}
