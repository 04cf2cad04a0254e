/*
 * One Room DAO serves both the playlist and the history interfaces. It writes playlist, song and
 * history_record rows and reads playlists together with their songs. Every insert and update here
 * uses REPLACE, so a clash on a key swaps in the new row instead of failing.
 */
package app.db.media;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.dalsaria.dbmusic.model.db.pojo.HistoryRecordBean;
import com.dalsaria.dbmusic.model.db.pojo.PlayListAndSongMap;
import com.dalsaria.dbmusic.model.db.pojo.PlayListBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.List;

@Dao
public interface MediaDao extends PlayListDao, HistoryDao {

    /**
     * Returns the row id that the stored playlist received.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Override
    long insertPlayList(PlayListBean playList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Override
    void insertSong(SongBean song);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Override
    void insertSongs(List<SongBean> song);

    /**
     * Matches the stored song by primary key. A song with no stored row is not written.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    @Override
    void updateSong(SongBean song);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    @Override
    void updatePlayList(PlayListBean playList);

    /**
     * A record that clashes on a key replaces the stored one. The returned long is its row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Override
    long insert(HistoryRecordBean historyRecord);

    @Query("SELECT * FROM history_record")
    @Transaction
    @Override
    List<HistoryRecordBean> getAll();
    /**
     * Removes every history_record row in one statement.
     */
    @Query("DELETE FROM history_record")
    @Override
    void clear();

    @Update(onConflict = OnConflictStrategy.REPLACE)
    @Override
    void updateSongs(List<SongBean> songBeans);


    /**
     * The transaction makes each playlist and the songs loaded with it come from the same database
     * state.
     */
    @Transaction
    @Query("SELECT * FROM playlist")
    @Override
    public List<PlayListAndSongMap> getAllPlayListsWithSongs();
    /**
     * Selects a single playlist by id, read the same way as the list above.
     */
    @Transaction
    @Query("SELECT * FROM playlist WHERE id= :playlistId")
    @Override
    public PlayListAndSongMap getPlayListWithSongs(String playlistId);
    /**
     * Each song is deleted by its primary key.
     */
    @Delete
    @Override
    void deleteSongs(List<SongBean> songs);
}
