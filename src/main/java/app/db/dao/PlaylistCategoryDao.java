/*
 * Binds each playlist category operation to SQL on the playlist_category table through Room
 * annotations. Every read orders rows by sort ascending, and the three filtered reads split rows
 * by their is_default value.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

import java.util.List;

@Dao
public interface PlaylistCategoryDao extends PlaylistCategoryOperations {

    /**
     * REPLACE makes a row that conflicts with an existing one overwrite it instead of failing the
     * whole list.
     */
    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<PlaylistCategoryBean> categoryBeans);

    @Override
    @Query("SELECT * FROM playlist_category ORDER BY sort ASC")
    List<PlaylistCategoryBean> getAll();

    /**
     * Only 2 is excluded, so rows with is_default 3 appear here as well as in
     * getSpecialCategories.
     */
    @Override
    @Query("SELECT * FROM playlist_category Where is_default!=2 ORDER BY sort ASC")
    List<PlaylistCategoryBean> getNonDefaultCategories();

    @Override
    @Query("SELECT * FROM playlist_category Where is_default==2 ORDER BY sort ASC")
    List<PlaylistCategoryBean> getDefaultCategories();

    @Override
    @Query("SELECT * FROM playlist_category Where is_default==3 ORDER BY sort ASC")
    List<PlaylistCategoryBean> getSpecialCategories();

    @Override
    @Query("DELETE FROM playlist_category")
    void deleteAll();

    /**
     * Rows are matched by the bean's key; other field values are not compared.
     */
    @Override
    @Delete
    void delete(PlaylistCategoryBean... categoryBeans);
}
