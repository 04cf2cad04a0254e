/*
 * Declares insert, update and lookup by id for gift video records.
 */
package app.db.gift;

import com.dalsaria.dbmusic.model.db.pojo.GiftVideoInfo;

public interface GiftVideoBaseDao {

    void insert(GiftVideoInfo giftVideoInfo);

    void update(GiftVideoInfo giftVideoInfo);

    GiftVideoInfo getById(int id);
}
