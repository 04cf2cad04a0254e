/*
 * Implements the KTV song store by passing each call to the wrapped KtvSongBaseDao, with behaviour
 * added in just two places. getAll replaces a null list with an empty one, and removeSong deletes
 * by the bean's id.
 */
package app.data.repository;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.util.ArrayList;
import java.util.List;

import app.db.ktv.KtvSongBaseDao;

public final class KtvSongStoreImpl implements KtvSongStore {

    public KtvSongBaseDao dao;

    public KtvSongStoreImpl(KtvSongBaseDao dao) {
        this.dao = dao;
    }

    @Override
    public List<KtvSongBean> getAll() {
        List<KtvSongBean> all = dao.getAll();
        return all != null ? all : new ArrayList<>();
    }

    @Override
    public void insertAll(List<KtvSongBean> ktvSongBeans) {
        dao.insertAll(ktvSongBeans);
    }

    @Override
    public void removeSong(KtvSongBean ktvSongBean) {
        // Only the id is read, so a bean whose other fields are out of date still removes the
        // stored row with that id.
        dao.deleteById(ktvSongBean.getId());
    }

    @Override
    public void deleteById(long id) {
        dao.deleteById(id);
    }

    /**
     * A Flowable can emit repeatedly, unlike the Maybe from observeAll, which emits at most one
     * list.
     */
    @Override
    public io.reactivex.Flowable<List<KtvSongBean>> observeAllFlowable() {
        return dao.observeAllFlowable();
    }

    @Override
    public KtvSongBean getById(long id) {
        return dao.getById(id);
    }

    @Override
    public io.reactivex.Maybe<List<KtvSongBean>> observeAll() {
        return dao.observeAll();
    }

    @Override
    public long insert(KtvSongBean ktvSongBean) {
        return dao.insert(ktvSongBean);
    }

    @Override
    public void delete(List<KtvSongBean> ktvSongBeans) {
        dao.delete(ktvSongBeans);
    }

    @Override
    public void update(KtvSongBean ktvSongBean) {
        dao.update(ktvSongBean);
    }


}
