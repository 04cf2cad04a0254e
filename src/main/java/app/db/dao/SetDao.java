/*
 * Stores per-user set records and reads a user joined with their set by id.
 */
package app.db.dao;

import com.dalsaria.dbmusic.model.db.pojo.SetBean;
import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;

public interface SetDao {

    void insert(SetBean setBeanList);

    void updateSets(SetBean... setBeanList);

    UserAndSetMap getUserAndSetMap(String id);
}
