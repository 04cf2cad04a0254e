/*
 * Declares the Room operations on song description rows: read every row, look one up by songId
 * with or without the VIP flag, pick any single row, and upsert, delete, update or clear rows.
 */
package app.storage.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltatro.ultimatetv.data.entity.SongDescInfo;

import java.util.List;

@Dao
public interface SongDescDao {
    @Query("SELECT * FROM songdescinfo")
    List<SongDescInfo> getAll();

    /**
     * Both conditions must match; Room binds the boolean as the integer 1 or 0.
     */
    @Query("SELECT * FROM songdescinfo WHERE songId = :songId and isSongVip = :isSongVip")
    SongDescInfo findBySongIdAndVip(String songId, boolean isSongVip);

    /**
     * If several rows share a songId, for example one VIP and one not, only one is returned, and
     * the query does not fix which.
     */
    @Query("SELECT * FROM songdescinfo WHERE songId = :songId")
    SongDescInfo findBySongId(String songId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SongDescInfo songDescInfo);

    @Delete
    void delete(SongDescInfo songDescInfo);

    /**
     * LIMIT 1 without ORDER BY leaves the choice of row to SQLite; an empty table gives null.
     */
    @Query("SELECT * FROM songdescinfo LIMIT 1")
    SongDescInfo findFirst();

    @Query("DELETE FROM songdescinfo")
    void deleteAll();

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(SongDescInfo songDescInfo);
}
