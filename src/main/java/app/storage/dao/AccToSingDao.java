/*
 * Room DAO for the acctosing table. Rows are looked up and deleted by accId and read back ordered
 * by orderTime, either all at once, as the single newest or oldest row, or as the first N from
 * either end. Maybe queries run on subscription, while the other methods block the calling thread.
 * The synchronous single-row queries return null on an empty table. findFirst has no ORDER BY, so
 * which row it returns is up to SQLite. Inserts use REPLACE, so a row that conflicts with an
 * existing key overwrites it.
 */
package app.storage.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaltatro.ultimatetv.data.entity.AccToSing;

import java.util.List;

import io.reactivex.Maybe;

@Dao
public interface AccToSingDao {

    // 根据 accId 查询
    @Query("SELECT * FROM acctosing WHERE accId = :accId")
    Maybe<AccToSing> findByAccId(String accId);

    // 插入数据（替换重复记录）
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AccToSing accToSing);

    // 插入多个条目（替换重复记录）
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(AccToSing... accToSings);

    // 删除数据
    @Delete
    void delete(AccToSing accToSing);

    // 删除所有数据
    @Query("DELETE FROM acctosing")
    void deleteAll();

    // 根据 accId 删除条目
    @Query("DELETE FROM acctosing WHERE accId = :accId")
    void deleteByAccId(String accId);

    // 查询所有按 orderTime 降序排列
    @Query("SELECT * FROM acctosing ORDER BY orderTime DESC")
    Maybe<List<AccToSing>> findAllDesc();

    // 查询所有按 orderTime 升序排列
    @Query("SELECT * FROM acctosing ORDER BY orderTime ASC")
    Maybe<List<AccToSing>> findAllAsc();

    // 查询最老的一条记录
    @Query("SELECT * FROM acctosing ORDER BY orderTime ASC LIMIT 1")
    AccToSing findEarliest();

    // 查询最新的一条记录
    @Query("SELECT * FROM acctosing ORDER BY orderTime DESC LIMIT 1")
    AccToSing findLatest();

    // 计算表中的总条目数
    @Query("SELECT COUNT(accId) FROM acctosing")
    int countAll();

    // 获取第一条数据（不排序）
    @Query("SELECT * FROM acctosing LIMIT 1")
    AccToSing findFirst();

    // 查询最新的 N 条记录
    @Query("SELECT * FROM acctosing ORDER BY orderTime DESC LIMIT :count")
    List<AccToSing> findLatestLimit(int count);

    // 查询最老的 N 条记录
    @Query("SELECT * FROM acctosing ORDER BY orderTime ASC LIMIT :count")
    List<AccToSing> findEarliestLimit(int count);

    /**
     * Parameter order is localPath, then accId. If no row has that accId, nothing changes.
     */
    @Query("UPDATE acctosing SET localPath=:localPath WHERE accId = :accId")
    void updateLocalPath(String localPath, String accId);
}
