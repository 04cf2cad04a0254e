/*
 * Contract for stored history records: saving one returns a long from the store, and the records
 * can be listed or cleared.
 */
package app.data.repository;

import com.dalsaria.dbmusic.model.db.pojo.HistoryRecordBean;

import java.util.List;

public interface HistoryRepository {

    void init();

    long saveRecord(HistoryRecordBean bean);

    List<HistoryRecordBean> getRecords();

    void clear();
}
