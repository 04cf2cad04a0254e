// Row 5.12
package app.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import com.dalsaria.dbmusic.model.db.dao.play.PlayListDaobase;
import com.dalsaria.dbmusic.model.db.pojo.HistoryRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 5.12, local play history: each played song is kept in play_name.db's history_record; a song
 * played again keeps one record, with the latest play, the records outlive a restart, and clearing
 * the history empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryTest {

    @Test
    public void replayedSongKeepsOneRecordWithItsLatestPlay() {
        Application app = RuntimeEnvironment.getApplication();
        PlayListDaobase db = open(app);
        HistoryRepository history = new HistoryRepositoryImpl(db.getHistoryDao());
        history.saveRecord(record("s1", "100"));
        history.saveRecord(record("s2", "200"));
        history.saveRecord(record("s1", "300"));
        db.close();

        db = open(app);
        history = new HistoryRepositoryImpl(db.getHistoryDao());
        List<HistoryRecordBean> records = history.getRecords();
        assertEquals(2, records.size());
        for (HistoryRecordBean r : records) {
            assertEquals(r.songId.equals("s1") ? "300" : "200", r.time);
        }
        history.clear();
        assertTrue(history.getRecords().isEmpty());
        db.close();
    }

    private static PlayListDaobase open(Application app) {
        return Room.databaseBuilder(app, PlayListDaobase.class, "play_name.db").allowMainThreadQueries().build();
    }

    private static HistoryRecordBean record(String songId, String playedAt) {
        HistoryRecordBean r = new HistoryRecordBean();
        r.songId = songId;
        r.songName = "Song " + songId;
        r.time = playedAt;
        return r;
    }
}
