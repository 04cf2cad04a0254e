/*
 * Extends the KTV song DAO contract with a removal that takes the song bean rather than its id.
 */
package app.data.repository;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import app.db.ktv.KtvSongBaseDao;

public interface KtvSongStore extends KtvSongBaseDao {
    void removeSong(KtvSongBean ktvSongBean);
}
