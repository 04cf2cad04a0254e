/*
 * Maps MvBaseDao onto the mv table. Inserts replace clashing rows, deletes match entities by key,
 * and both reads select every row without ordering.
 */
package app.db.media;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.List;

@Dao
public interface MvDao extends MvBaseDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Override
    void insertAll(List<MvBean> mv);

    @Delete
    @Override
    void delete(List<MvBean> mv);

    @Query("SELECT * FROM mv")
    @Override
    List<MvBean> getAll();

    /**
     * Backed by the table's invalidation tracking, so observers receive a new list after writes to
     * mv.
     */
    @Query("SELECT * FROM mv")
    @Override
    LiveData<List<MvBean>> observeAll();
}
