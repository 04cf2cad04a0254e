/*
 * Passes each history operation straight to a HistoryDao. init does nothing, and getRecords turns
 * a null result from the DAO into a new empty list, so callers never receive null.
 */
package app.data.repository;

import com.dalsaria.dbmusic.model.db.pojo.HistoryRecordBean;

import java.util.ArrayList;
import java.util.List;

import app.db.media.HistoryDao;

public class HistoryRepositoryImpl implements HistoryRepository {

    public HistoryDao dao;

    public HistoryRepositoryImpl(HistoryDao dao) {
        this.dao = dao;
    }

    @Override
    public void init() {

    }

    @Override
    public long saveRecord(HistoryRecordBean bean) {
        return dao.insert(bean);
    }

    @Override
    public List<HistoryRecordBean> getRecords() {
        List<HistoryRecordBean> all = dao.getAll();
        return all != null ? all : new ArrayList<>();
    }

    @Override
    public void clear() {
        dao.clear();
    }


}
