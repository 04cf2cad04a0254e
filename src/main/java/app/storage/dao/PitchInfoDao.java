/*
 * Declares the Room queries for PitchInfo rows: a replace-on-conflict insert, delete by entity, a
 * full read, a clear, and a lookup by accId returning a Maybe.
 */
package app.storage.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaltatro.ultimatetv.data.entity.PitchInfo;

import java.util.List;

import io.reactivex.Maybe;

@Dao
public interface PitchInfoDao {

    /**
     * With REPLACE, SQLite deletes the conflicting existing row and inserts the new one instead of
     * throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PitchInfo pitchInfo);

    @Delete
    void delete(PitchInfo pitchInfo);

    @Query("SELECT * FROM pitchInfo")
    List<PitchInfo> getAll();

    @Query("DELETE FROM PitchInfo")
    void deleteAll();

    @Query("SELECT * FROM pitchInfo WHERE accId = :accId")
    Maybe<PitchInfo> findByAccId(String accId);
}
