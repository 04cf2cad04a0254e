/*
 * Hands out the MvBean store, typed as its base interface.
 */
package app.db.media;

public interface MvDaoProvider {
    MvBaseDao getMvDao();
}
