// Rows 10.6, 10.4
package com.dalsaria.dbmusic.model.song.ui;

import app.screens.BackendCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.music.router.interceptor.LoginRouteGateTest;

/**
 * Job 10.6: add a song to a playlist: from the song's menu the user creates a playlist, adds the
 * song to it, and the user's playlists (10.4) then hold that list with the song.
 */
@RunWith(RobolectricTestRunner.class)
public class AddToPlaylistTest extends BackendCase {

    @Test
    public void createdPlaylistHoldsTheAddedSong() throws Exception {
        LoginRouteGateTest.logIn(server, "13800000071");
        View view = new View();
        AddSongListPresenter presenter = new AddSongListPresenter(view);
        SongBean song = new SongBean();
        song.setSongId("10002");
        song.setSingerId("s1");

        presenter.createSongList(song, "Road trip");
        await(() -> view.created != null);
        presenter.addSongToList(view.created, song);
        await(() -> view.added);
        presenter.loadSongLists();
        await(() -> view.lists != null);

        assertEquals(1, view.lists.size());
        assertEquals("Road trip", view.lists.get(0).getPlaylist_name());
        assertEquals(view.created.getPlaylist_id(), view.lists.get(0).getPlaylist_id());
        assertNotNull(server.requestLog().stream().filter(l -> l.contains("userSelfPlaylistSaveSong") && l.contains("song_id=10002")).findFirst().orElse(null));
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("no answer; requests " + server.requestLog());
        }
    }

    /** The add-to-playlist dialog as its presenter sees it. */
    static class View implements AddSongListContract.IView {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        volatile SongListBean created;
        volatile boolean added;
        volatile List<SongListBean> lists;

        View() {
            lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override public Lifecycle getLifecycle() { return lifecycle; }
        @Override public void onRequestCreateSuccess(SongListBean bean) { created = bean; }
        @Override public void onRequestAddToSongListSuccess() { added = true; }
        @Override public void onRequestAllSongList(List<SongListBean> l) { lists = l; }
        @Override public void onRequestShowLoading() { }
        @Override public void onRequestCancelLoading() { }
    }
}
