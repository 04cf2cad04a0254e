/*
 * Declares Room access to lyric records: an insert that replaces any conflicting row, delete by
 * entity, whole-table listing and clearing, and a lookup by accId returned as an RxJava Maybe.
 */
package app.storage.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaltatro.ultimatetv.data.entity.LyricInfo;

import java.util.List;

@Dao
public interface LyricDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(LyricInfo lyricInfo);

  @Delete
  void delete(LyricInfo lyricInfo);

  @Query("SELECT * FROM lyricInfo")
  List<LyricInfo> getAll();

  @Query("DELETE FROM LyricInfo")
  void deleteAll();

  @Query("SELECT * FROM lyricInfo WHERE accId = :accId")
  io.reactivex.Maybe<LyricInfo> findByAccId(String accId);
}
