/*
 * Declares storage for KtvSongBean records: single and batch insert, deletion by list or id,
 * one-shot and streaming reads, update, and lookup by id.
 */
package app.db.ktv;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

public interface KtvSongBaseDao {

    long insert(KtvSongBean ktvSongBeans);

    void insertAll(List<KtvSongBean> ktvSongBeans);

    void delete(List<KtvSongBean> ktvSongBeans);
    void deleteById(long id);
    Maybe<List<KtvSongBean>> observeAll();

    Flowable<List<KtvSongBean>> observeAllFlowable();

    List<KtvSongBean> getAll();

    void update(KtvSongBean ktvSongBean);

    KtvSongBean getById(long id);
}
