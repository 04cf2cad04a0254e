/*
 * Maps the user and set operations onto Room annotations over the user and setbean tables; the
 * join links a user to their settings through setbean.user_id.
 */
package app.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dalsaria.dbmusic.model.db.pojo.SetBean;
import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import java.util.List;

@Dao
public interface UserDao extends SetDao, BaseUserDao<UserBean> {

    @Override
    @Insert
    void insertUsers(UserBean... userBeanList);

    @Override
    @Update
    void updateUsers(UserBean... userBeanList);

    @Override
    @Insert
    void insert(SetBean setBeanList);

    @Override
    @Update
    void updateSets(SetBean... setBeanList);

    /**
     * An inner join, so a user with no setbean row yields no result and null is returned.
     */
    @Override
    @Query("SELECT set_id,play_mode ,user_id,bitRate,backgroundPlay,screensaverType,screensaverStartTime from user INNER JOIN setbean ON user.id=setbean.user_id WHERE id = :id")
    UserAndSetMap getUserAndSetMap(String id);

    @Override
    @Query("SELECT * FROM user WHERE id = :id")
    UserBean findById(String id);

    /**
     * The LiveData re-runs the query and emits again whenever the user table changes.
     */
    @Override
    @Query("SELECT * FROM user WHERE id = :id")
    LiveData<UserBean> findLiveById(String id);

    @Override
    @Query("SELECT * FROM user")
    List<UserBean> getAll();
}
