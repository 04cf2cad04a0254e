/*
 * Maps KtvSongBaseDao onto SQL for the ktv_song_bean table. The annotations fix conflict handling,
 * the delete-by-id query and the order of reads.
 */
package app.db.ktv;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

@Dao
public interface KtvSongDao extends KtvSongBaseDao{

    /**
     * With REPLACE, a stored row that clashes on a key is removed and this bean is written
     * instead. The returned long is the row id of the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Override
    long insert(KtvSongBean ktvSongBeans);

    /**
     * The whole list is written with the same replace rule as insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Override
    void insertAll(List<KtvSongBean> ktvSongBeans);

    @Delete
    @Override
    void delete(List<KtvSongBean> ktvSongBeans);

    /**
     * Deletes by id alone. An id with no row changes nothing.
     */
    @Query("DELETE FROM ktv_song_bean WHERE id = :id")
    @Override
    void deleteById(long id);
    /**
     * The Maybe delivers one read of the table. The Flowable below emits again after each change
     * to ktv_song_bean.
     */
    @Query("SELECT * FROM ktv_song_bean")
    @Override
    Maybe<List<KtvSongBean>> observeAll();
    @Query("SELECT * FROM ktv_song_bean")
    @Override
    Flowable<List<KtvSongBean>> observeAllFlowable();

    /**
     * Only getAll sorts, largest topTime first. The two observe methods use no ORDER BY.
     */
    @Query("SELECT * FROM ktv_song_bean ORDER BY topTime DESC")
    @Override
    List<KtvSongBean> getAll();

    /**
     * Rows are matched by primary key, so a bean with no stored row writes nothing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    @Override
    void update(KtvSongBean ktvSongBean);

    @Query("SELECT * FROM ktv_song_bean WHERE id = :id ")
    @Override
    KtvSongBean getById(long id);
}
