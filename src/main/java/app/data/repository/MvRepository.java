/*
 * Contract for MV beans: observe them as LiveData, read a list snapshot, and change the stored set
 * through several write operations.
 */
package app.data.repository;

import androidx.lifecycle.LiveData;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.List;

public interface MvRepository {

    LiveData<List<MvBean>> getMvsLive();

    void saveMvs(List<MvBean> mvBeans);

    List<MvBean> getMvs();

    void appendMvs(List<MvBean> mvBeans);

    void replaceMvs(List<MvBean> mvBeans);

    void clear();

}
