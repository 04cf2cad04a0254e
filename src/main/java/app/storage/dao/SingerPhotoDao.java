/*
 * Declares the Room operations on singer photo rows: read every row, find one by singerId as a
 * Maybe, upsert, delete by entity and clear the table.
 */
package app.storage.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;

import java.util.List;

import io.reactivex.Maybe;

@Dao
public interface SingerPhotoDao {
    @Query("SELECT * FROM singerphotoinfo")
    List<SingerPhotoInfo> getAll();

    @Query("SELECT * FROM singerphotoinfo WHERE singerId = :singerId")
    Maybe<SingerPhotoInfo> findBySingerId(String singerId);

    /**
     * REPLACE makes an insert whose key conflicts overwrite the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SingerPhotoInfo singerInfo);

    @Delete
    void delete(SingerPhotoInfo singerInfo);

    @Query("DELETE FROM singerphotoinfo")
    void deleteAll();
}
