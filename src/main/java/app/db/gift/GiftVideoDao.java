/*
 * Maps the gift video operations onto Room. A plain insert aborts when the key clashes, update
 * replaces on conflict, and getById selects one row by id.
 */
package app.db.gift;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dalsaria.dbmusic.model.db.pojo.GiftVideoInfo;

@Dao
public interface GiftVideoDao extends GiftVideoBaseDao {

    @Insert
    @Override
    void insert(GiftVideoInfo giftVideoInfo);
    @Update(onConflict = OnConflictStrategy.REPLACE)
    @Override
    void update(GiftVideoInfo giftVideoInfo);
    @Query("SELECT * FROM gift_video_info WHERE id = :id")
    @Override
    GiftVideoInfo getById(int id);
}
