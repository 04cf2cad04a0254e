/*
 * Declares user storage over UserBean subtypes: varargs insert and update, lookup by id,
 * observable lookup, and listing.
 */
package app.db.dao;

import androidx.lifecycle.LiveData;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import java.util.List;

public interface BaseUserDao<T extends UserBean> {

    void insertUsers(UserBean... userBeanList);

    void updateUsers(T... userBeans);

    T findById(String id);

    LiveData<T> findLiveById(String id);

    List<T> getAll();

}
