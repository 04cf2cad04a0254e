/*
 * Declares a store for custom screensaver picture records, with insert, delete, lookup and
 * existence operations. Each method declares a checked Exception, so callers must handle failures.
 */
package app.screensaver.dao;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.db.dao.screensaver.CustomPicBean;

import java.util.List;

public interface CustomPicDao {

    List<CustomPicBean> getAll() throws Exception;

    void insert(@NonNull CustomPicBean customPicBean) throws Exception;

    void insertAll(@NonNull List<CustomPicBean> customPicBeans) throws Exception;

    void delete(@NonNull CustomPicBean customPicBean) throws Exception;

    void deleteById(@NonNull String id) throws Exception;

    void deleteAll() throws Exception;

    /**
     * Checks by picture path rather than by id.
     */
    boolean exists(@NonNull String picPath) throws Exception;

    CustomPicBean findById(@NonNull String path) throws Exception;
}
