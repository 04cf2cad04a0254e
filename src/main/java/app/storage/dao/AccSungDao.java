/*
 * Room DAO for the accsung table, whose rows are looked up and deleted by accId and ordered by
 * sungTime. Maybe-returning queries run when subscribed. The plain-return methods run
 * synchronously on the caller's thread, which Room rejects on the main thread unless main-thread
 * queries are allowed.
 */
package app.storage.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaltatro.ultimatetv.data.entity.AccSung;

import java.util.List;

import io.reactivex.Maybe;

@Dao
public interface AccSungDao {

    @Query("SELECT * FROM accsung WHERE accId = :accId")
    Maybe<AccSung> findByAccId(String accId);

    /**
     * REPLACE deletes a conflicting existing row and inserts this one, so re-inserting the same
     * key overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AccSung accSung);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(AccSung... accSungs);

    @Delete
    void delete(AccSung accSung);

    @Query("DELETE FROM accsung")
    void deleteAll();

    @Query("DELETE FROM accsung WHERE accId = :accId")
    void deleteByAccId(String accId);

    @Query("SELECT * FROM accsung ORDER BY sungTime DESC")
    Maybe<List<AccSung>> findAllDesc();

    @Query("SELECT * FROM accsung ORDER BY sungTime ASC")
    Maybe<List<AccSung>> findAllAsc();

    @Query("SELECT COUNT(accId) FROM accsung")
    int countAll();

    /**
     * 获取排序后的第一条数据（最旧的点歌）
     */
    @Query("SELECT * FROM AccSung ORDER BY sungTime ASC LIMIT 1")
    AccSung findEarliest();

    /**
     * Returns null when the table is empty. Rows with equal sungTime come back in no guaranteed
     * order.
     */
    @Query("SELECT * FROM AccSung ORDER BY sungTime DESC LIMIT 1")
    AccSung findLatest();

    @Query("UPDATE accsung SET localPath=:localPath WHERE accId = :accId")
    void updateLocalPath(String localPath, String accId);
}
