/*
 * Hands out the Room database together with its user, set and playlist category access objects.
 */
package app.db.dao;

import androidx.room.RoomDatabase;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;

/**
 * dao提供者
 */
public interface DatabaseProvider {
    RoomDatabase getDatabase();
    BaseUserDao<UserBean> getUserDao();
    SetDao getSetDao();
    PlaylistCategoryOperations getPlaylistCategoryDao();
}
