package app.data.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import app.util.call.ParamAction;

/**
 * 用户相关的数据访问
 */
public interface UserRepository {

    /**
     * 初始化用户
     */
    void initUser(Boolean isVisitor);

    /**
     * 监听用户改变
     */
    @NonNull
    LiveData<UserBean> getUserLive();

    /**
     * 保存用户
     * @param userBean 用户信息
     */
    void saveUser(UserBean userBean);

    /**
     * 使用当前用户
     */
    boolean callWithCurrentUser(ParamAction<UserBean> action);

    /**
     * 获取当前用户
     */
    @NonNull
    UserBean getCurrentUser();

    /**
     * 设置当前用户
     */
    void setCurrentUser(UserBean user);
}
