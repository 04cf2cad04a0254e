package app.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.room.Room;

import com.dalsaria.dbmusic.model.db.dao.play.PlayListDaobase;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The play queue: the queue the player replaces, with its current song and source, is kept
 * in play_name.db in its own order and comes back as it was when the app next starts; a new queue
 * leaves nothing of the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayQueueTest {

    @Test
    public void queueComesBackInOrderAfterRestart() {
        Application app = RuntimeEnvironment.getApplication();
        PlayListDaobase db = open(app);
        PlayListStoreImpl queue = new PlayListStoreImpl(db.getPlayListDao());
        queue.init();
        queue.replaceSongs(songs("s3", "s1", "s2"));
        queue.setCurrentSongId("s1");
        queue.setPlaySource(3, "playlist-7");
        queue.removeSong(queue.getSongById("s2"));
        db.close();

        db = open(app);
        PlayListStoreImpl restarted = new PlayListStoreImpl(db.getPlayListDao());
        restarted.init();
        assertEquals(Arrays.asList("s3", "s1"), ids(restarted.getSongs()));
        assertEquals("s1", restarted.getCurrentSongId());
        assertEquals(3, restarted.getPlayListType());
        assertEquals("playlist-7", restarted.getPlayListData());

        restarted.replaceSongs(songs("s9", "s8"));
        assertNull(restarted.getSongById("s3"));
        db.close();
        db = open(app);
        PlayListStoreImpl again = new PlayListStoreImpl(db.getPlayListDao());
        again.init();
        assertEquals(Arrays.asList("s9", "s8"), ids(again.getSongs()));
        db.close();
    }

    @Test
    public void playedSongKeepsItsPlaceInTheQueue() throws Exception {
        PlayListDaobase db = open(RuntimeEnvironment.getApplication());
        PlayListStoreImpl queue = new PlayListStoreImpl(db.getPlayListDao());
        queue.init();
        queue.replaceSongs(songs("s3", "s1", "s2"));
        SongBean played = songs("s2").get(0); // the bean the player starts, as fetched again
        queue.refreshSong(played);
        long deadline = System.currentTimeMillis() + 5000;
        while (!(queue.getSongById("s2") == played && ids(queue.getSongs()).equals(Arrays.asList("s3", "s1", "s2")))
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("s3", "s1", "s2"), ids(queue.getSongs()));
        assertEquals(played, queue.getSongById("s2"));
    }

    private static PlayListDaobase open(Application app) {
        return Room.databaseBuilder(app, PlayListDaobase.class, "play_name.db").allowMainThreadQueries().build();
    }

    private static List<SongBean> songs(String... ids) {
        List<SongBean> list = new ArrayList<>();
        for (String id : ids) {
            SongBean song = new SongBean();
            song.setSongId(id);
            song.setSongName("Song " + id);
            list.add(song);
        }
        return list;
    }

    private static List<String> ids(List<SongBean> songs) {
        List<String> ids = new ArrayList<>();
        for (SongBean song : songs) {
            ids.add(song.getSongId());
        }
        return ids;
    }
}
