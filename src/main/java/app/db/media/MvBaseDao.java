/*
 * Declares batch insert and batch delete, a one-time read, and a LiveData read of MvBean rows.
 */
package app.db.media;

import androidx.lifecycle.LiveData;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.List;

public interface MvBaseDao {

    void insertAll(List<MvBean> mv);

    void delete(List<MvBean> mv);

    List<MvBean> getAll();


    LiveData<List<MvBean>> observeAll();
}
