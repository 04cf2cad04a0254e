/*
 * Declares Room access to the mvinfo table: an insert that replaces any conflicting row, delete by
 * entity, full listing and clearing, and two single-record lookups, by accId and by mvId, each
 * returned as an RxJava Maybe.
 */
package app.storage.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaltatro.ultimatetv.data.entity.MvInfo;

import java.util.List;

@Dao
public interface MvDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(MvInfo mvInfo);

  @Delete
  void delete(MvInfo mvInfo);

  @Query("SELECT * FROM mvinfo")
  List<MvInfo> getAll();

  @Query("SELECT * FROM mvinfo WHERE accId = :accId")
  io.reactivex.Maybe<MvInfo> findByAccId(String accId);

  @Query("SELECT * FROM mvinfo WHERE mvId = :mvId")
  io.reactivex.Maybe<MvInfo> findByMvId(String mvId);

  @Query("DELETE FROM mvInfo")
  void deleteAll();
}
