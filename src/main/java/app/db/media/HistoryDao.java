/*
 * Declares adding one history record, listing all records, and clearing them.
 */
package app.db.media;

import com.dalsaria.dbmusic.model.db.pojo.HistoryRecordBean;

import java.util.List;

public interface HistoryDao {

    long insert(HistoryRecordBean historyRecord);
    List<HistoryRecordBean> getAll();
    void clear();
}
