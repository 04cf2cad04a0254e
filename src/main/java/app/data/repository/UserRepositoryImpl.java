/*
 * Keeps the app's current user: the user table behind BaseUserDao holds the rows, AppCore storage
 * holds the active user's id, and currentUser caches the last user saved or set. saveUser and
 * setCurrentUser write the row, store its id and then run onChanged. When no user can be found,
 * the init callback from AppCore is run instead.
 */
package app.data.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dalsaria.dbmusic.model.db.UserDataException;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import java.util.List;

import app.core.AppCore;
import app.core.MusicPermissions;
import app.db.dao.BaseUserDao;
import app.util.call.Action;
import app.util.call.ParamAction;

/**
 * 当前用户相关操作
 */
public class UserRepositoryImpl implements UserRepository {

    /**
     * Id used only by initUser to create or look up the user; the other lookups use the id in
     * AppCore storage.
     */
    public String userId;
    public BaseUserDao<UserBean> userDao;

    public UserBean currentUser;
    public Action onChanged;

    public UserRepositoryImpl(String uid, BaseUserDao<UserBean> userDao, @NonNull Action onChanged) {
        this.userId = uid;
        this.userDao = userDao;
        this.onChanged = onChanged;
    }

    /**
     * With a stored id only that user is accepted; without one the first row of getAll is used. A
     * stored id with no matching row, or an empty table, ends in UserDataException.
     */
    @NonNull
    private UserBean getUserOrThrow() throws UserDataException {

        String id = AppCore.getInstance().getStorage().getUserId();

        if (!TextUtils.isEmpty(id)) {
            UserBean user = userDao.findById(id);
            if (user != null) {
                return user;
            }
        } else {
            List<UserBean> all = userDao.getAll();
            if (all.size() != 0) {
                UserBean newUser = all.get(0);
                return newUser;
            }
        }

        throw new UserDataException();

    }

    @Override
    public void initUser(Boolean isVisitor) {

        // isVisitor is unboxed below, so a null argument throws. An empty table gets a new user
        // with the constructor's id, given the visitor name or that id as its name, and inserted
        // through setCurrentUser.
        if (userDao.getAll().size() == 0) {

            UserBean user = new UserBean(userId);
            user.setName(isVisitor ? "游客" : String.valueOf(userId));

            setCurrentUser(user);

            this.currentUser = user;

        } else {

            currentUser = userDao.findById(userId);
            if (currentUser == null) {

                if (AppCore.getInstance().getInitCallback() != null){
                    AppCore.getInstance().getInitCallback().call();
                }

            } else {

                if (isVisitor) {

                    // A returning visitor has its token cleared and saved, which also makes it
                    // current and stores its id.
                    currentUser.setToken("");

                    saveUser(currentUser);
                }
            }
        }
    }

    @Override
    @NonNull
    public LiveData<UserBean> getUserLive() {

        String id = AppCore.getInstance().getStorage().getUserId();
        return userDao.findLiveById(id);

    }

    @Override
    public void saveUser(UserBean userBean) {
        userDao.updateUsers(userBean);
        currentUser = userBean;
        AppCore.getInstance().getStorage().setUserId(String.valueOf(userBean.getId()));
        if (onChanged != null) {
            onChanged.call();
        }
    }

    @Override
    public boolean callWithCurrentUser(ParamAction<UserBean> action) {
        // Reads the user from the database on each call, not from currentUser; true means the
        // action ran.
        try {
            action.call(getUserOrThrow());
            return true;
        } catch (UserDataException e) {
            if (AppCore.getInstance().getInitCallback() != null){
                AppCore.getInstance().getInitCallback().call();
            }
        }
        return false;
    }


    @Override
    @NonNull
    public UserBean getCurrentUser() {

        // With nothing cached, play state is reset and the user comes from VipStore instead.
        if (currentUser == null) {
            MusicPermissions.resetPlayState();
            return AppCore.getInstance().getVipStore().getCurrentUser();
        }
        return currentUser;
    }

    @Override
    public void setCurrentUser(UserBean userBean) {
        // An unknown user is inserted here directly. A known one goes through saveUser, which
        // already runs onChanged, so in that case onChanged runs twice.
        UserBean findRet = userDao.findById(userBean.getId());
        if (findRet == null) {

            userDao.insertUsers(userBean);
            currentUser = userBean;
            AppCore.getInstance().getStorage().setUserId(String.valueOf(userBean.getId()));
        } else {
            saveUser(userBean);
        }
        if (onChanged != null) {
            onChanged.call();
        }

    }
}
