/*
 * Hands out the history record store as its plain interface.
 */
package app.db.media;

public interface HistoryDaoProvider {
    HistoryDao getHistoryDao();
}
