/*
 * Wraps MvBaseDao. saveMvs deletes the rows it is given, whatever its name suggests, and both
 * replaceMvs and clear are built on it.
 */
package app.data.repository;

import androidx.lifecycle.LiveData;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.ArrayList;
import java.util.List;

import app.db.media.MvBaseDao;

public class MvRepositoryImpl implements MvRepository {

    public MvBaseDao dao;

    public MvRepositoryImpl(MvBaseDao dao) {
        this.dao = dao;
    }

    @Override
    public LiveData<List<MvBean>> getMvsLive() {
        return dao.observeAll();
    }

    @Override
    public List<MvBean> getMvs() {
        List<MvBean> all1 = dao.getAll();
        return all1 != null ? all1 : new ArrayList<>();
    }

    /**
     * Reads the current rows, deletes them through saveMvs, then inserts the new list.
     */
    @Override
    public void replaceMvs(List<MvBean> mvs) {
        List<MvBean> originList = getMvs();
        saveMvs(originList);
        appendMvs(mvs);
    }

    /**
     * Deletes every row that getMvs returns.
     */
    @Override
    public void clear() {
        saveMvs(getMvs());
    }

    /**
     * Passes the list to dao.delete; nothing is written.
     */
    @Override
    public void saveMvs(List<MvBean> originList) {
        dao.delete(originList);
    }

    @Override
    public void appendMvs(List<MvBean> mvs) {
        dao.insertAll(mvs);
    }
}
