/*
 * Room DAO for accompanimentinfo rows addressed by accId, with both Maybe and synchronous lookups
 * and separate updates for the localPath and hqLocalPath columns.
 */
package app.storage.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;

import java.util.List;

import io.reactivex.Maybe;

@Dao
public interface AccompanimentInfoDao {

    // 根据 accId 查询
    @Query("SELECT * FROM accompanimentinfo WHERE accId = :accId")
    Maybe<AccompanimentInfo> findByAccId(String accId);

    // 插入数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AccompanimentInfo accompanimentInfo);

    // 删除数据
    @Delete
    void delete(AccompanimentInfo accompanimentInfo);

    // 删除所有数据
    @Query("DELETE FROM accompanimentinfo")
    void deleteAll();

    // 插入多个条目
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(AccompanimentInfo... accompanimentInfos);

    // 获取所有AccompanimentInfo
    @Query("SELECT * FROM accompanimentinfo")
    List<AccompanimentInfo> getAll();

    /**
     * Blocking counterpart of findByAccId. Returns null when no row matches, and LIMIT 1 keeps the
     * result to one row even if several share the accId.
     */
    @Query("SELECT * FROM accompanimentinfo WHERE accId = :accId LIMIT 1")
    AccompanimentInfo findFirstByAccId(String accId);

    @Query("UPDATE accompanimentinfo SET localPath=:localPath WHERE accId = :accId")
    void updateLocalPath(String localPath, String accId);

    /**
     * Changes only hqLocalPath, leaving the column set by updateLocalPath untouched. An accId with
     * no matching row updates nothing.
     */
    @Query("UPDATE accompanimentinfo SET hqLocalPath=:hqLocalPath WHERE accId = :accId")
    void updateHqLocalPath(String hqLocalPath, String accId);
}
