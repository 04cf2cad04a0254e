/*
 * Hands out the DAOs for the shared media, KTV and gift databases and for the current user's
 * database, which openUserDatabase can switch.
 */
package app.user.database;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import app.db.dao.BaseUserDao;
import app.db.dao.PlaylistCategoryOperations;
import app.db.dao.SetDao;
import app.db.gift.GiftVideoBaseDao;
import app.db.ktv.KtvSongBaseDao;
import app.db.media.HistoryDao;
import app.db.media.MvBaseDao;
import app.db.media.PlayListDao;
import app.util.call.BiAction;

/**
 * 数据库提供者
 */
public interface DatabaseProvider {

    /**
     * Opens the databases; the getters expect it to have run first.
     */
    void init(Context context);

    /**
     * Makes the database file userDbName current for user uid, so the user-scoped getters then
     * return its DAOs.
     */
    void openUserDatabase(Context context, @NonNull String uid, @NonNull String userDbName);

    /**
     * 获取KTV歌曲的数据库操作对象
     */
    KtvSongBaseDao getKtvDao();

    /**
     * 获取播放数据库中的操作对象
     */
    MvBaseDao getPlayListDao();

    /**
     * 获取播放数据库中的操作对象
     */
    HistoryDao getMvDao();

    /**
     * 获取当前用户数据库中的操作对象
     */
    PlaylistCategoryOperations getScreensaverDao();

    /**
     * 获取播放数据库中的操作对象
     */
    PlayListDao getPlayListCategoryDao();

    /**
     * 获取用户的数据库操作对象
     */
    BaseUserDao<UserBean> getUserDao();

    /**
     * 礼物视频数据库操作
     */
    GiftVideoBaseDao getGiftDao();

    /**
     * 用户设置数据库
     */
    SetDao getSetDao();

    /**
     * In RoomDatabaseProvider the listener gets the uid and whether the opened file is the guest
     * file -1.db.
     */
    void setLoginListener(BiAction<String, Boolean> listener);
}
