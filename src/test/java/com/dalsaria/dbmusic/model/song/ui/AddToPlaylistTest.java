package com.dalsaria.dbmusic.model.song.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.AppCore;
import app.core.AppManager;
import app.helper.SongListJumper;
import app.screens.BackendCase;
import app.screens.Remote;

/**
 * A signed-in user opens "add to playlist" for a song (the song menu's entry), presses OK on one of
 * their playlists in the side panel: the song is saved to that playlist, the panel closes, and the playlist's page
 * then lists the song.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class AddToPlaylistTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    @After
    public void signOut() {
        switchUser(new UserBean("-1"));
    }

    @Test
    public void okOnAPlaylistSavesTheSongThere() throws Exception {
        login("13800000071");
        SongListBean roadTrip = first(AppCore.getInstance().getDownloadStore().getSongListApi().requestCreateSongList("Road trip").toObservable()).getData();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SongBean song = new SongBean();
        song.setSongId("10002");
        song.setSingerId("s2");
        BaseDialog[] shown = new BaseDialog[1];
        AppManager.getInstance().getCacheManager().showAddDialog(host, "", song, dialog -> shown[0] = dialog);
        AddSongListDialog panel = (AddSongListDialog) shown[0];
        View window = panel.getWindow().getDecorView();
        // the user's playlist, then the "new playlist" row; the list takes the focus
        await("playlists", () -> panel.songListRecyclerView.multiTypeAdapter.getItemCount() == 2 && window.findFocus() != null);
        assertEquals("Road trip", ((TextView) window.findFocus().findViewById(R.id.layout_item_add_song_list_title_tv)).getText().toString());

        Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        await("saved", () -> !panel.isShowing());
        assertTrue(server.requestLog().toString(), server.requestLog().stream().anyMatch(l -> l.contains("userSelfPlaylistSaveSong")
                && l.contains("song_id=10002") && l.contains("playlist_id=" + roadTrip.getPlaylist_id())));

        SongListJumper.jumpToEditablePlaylist(host, roadTrip);
        Intent page = shadowOf(host).getNextStartedActivity();
        MusicPlayListActivity list = Robolectric.buildActivity(MusicPlayListActivity.class, page).setup().get();
        await("the playlist's songs", () -> list.songListFragment != null && list.songListFragment.recyclerView.getChildCount() > 0);
        assertEquals(1, list.songListFragment.multiTypeAdapter.getItemCount());
        assertEquals("Blue Window", ((TextView) list.songListFragment.recyclerView.getChildAt(0).findViewById(R.id.layout_item_song_list_song)).getText().toString());
        assertFalse(panel.isShowing());
    }
}
