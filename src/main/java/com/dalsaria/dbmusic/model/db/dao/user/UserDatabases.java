package com.dalsaria.dbmusic.model.db.dao.user;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dalsaria.dbmusic.model.db.pojo.SetBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

import app.db.dao.BaseUserDao;
import app.db.dao.DatabaseProvider;
import app.db.dao.PlaylistCategoryDao;
import app.db.dao.PlaylistCategoryOperations;
import app.db.dao.SetDao;
import app.db.dao.UserDao;

/**
 * 用户数据库: 每个用户一个文件("uid.db"), 保存用户、设置和歌单分类.
 * Version 6 must match the highest end version among the user migrations.
 */
@Database(entities = {
        UserBean.class,
        SetBean.class,
        PlaylistCategoryBean.class,
},
        exportSchema = false,
        version = 6
)
public abstract class UserDatabases extends RoomDatabase implements DatabaseProvider {

    public abstract UserDao userDao();

    public abstract PlaylistCategoryDao playlistCategoryDao();

    @Override
    public RoomDatabase getDatabase() {
        return this;
    }

    @Override
    public BaseUserDao<UserBean> getUserDao() {
        return userDao();
    }

    @Override
    public SetDao getSetDao() {
        // The user DAO also carries the setbean queries.
        return userDao();
    }

    @Override
    public PlaylistCategoryOperations getPlaylistCategoryDao() {
        return playlistCategoryDao();
    }
}
