package app.db.media;

/**
 * Hands out the playlist store as its plain interface.
 */
public interface PlayListDaoProvider {
    PlayListDao getPlayListDao();
}
