/*
 * Hands out the KtvSongBean store, typed as its base interface.
 */
package app.db.ktv;

public interface KtvSongDaoProvider {
    KtvSongBaseDao getKtvSongDao();
}
