/*
 * Declares the Room data access interface for FavAccInfo records, which pair a userId with an
 * accId: insert, update, delete, clear, and lookups by user, by accId, or both. Room supplies the
 * SQL for the annotated methods.
 */
package app.storage.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltatro.ultimatetv.data.entity.FavAccInfo;

import java.util.List;

@Dao
public interface FavAccInfoDao {
    @Delete
    void deleteFavorite(FavAccInfo favAccInfo);

    @Query("DELETE FROM FavAccInfo")
    void deleteAllFavorites();

    @Query("SELECT * FROM FavAccInfo WHERE  userId = :userId and accId = :accId")
    FavAccInfo findByUserAndAccId(String userId, String accId);

    @Query("SELECT * FROM FavAccInfo LIMIT 1")
    FavAccInfo getFirstFavorite();

    @Query("SELECT * FROM FavAccInfo")
    List<FavAccInfo> getAllFavorites();

    /**
     * Filters by accId alone across all users; Room returns the first matching row, or null when
     * there is none.
     */
    @Query("SELECT * FROM FavAccInfo WHERE accId = :accId")
    FavAccInfo findByAccId(String accId);

    @Query("SELECT * FROM FavAccInfo WHERE userId = :userId")
    List<FavAccInfo> getAllByUserId(String userId);

    @Insert(onConflict = 1)
    void insertFavorite(FavAccInfo favAccInfo);

    @Update(onConflict = 1)
    void updateFavorite(FavAccInfo favAccInfo);
}
