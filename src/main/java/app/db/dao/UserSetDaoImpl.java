/*
 * Reads and writes `user` rows and their `setbean` settings rows in a Room database, implementing
 * UserDao. The constructor builds four adapters, each holding an INSERT or UPDATE statement and
 * the code that binds an entity's getters to its positional parameters. insertUsers, insert,
 * updateUsers and updateSets each wrap one adapter call in a transaction. The queries acquire a
 * pooled RoomSQLiteQuery, bind the id, read the cursor by column name into UserBean or
 * UserAndSetMap objects, then close the cursor and release the statement. findLiveById instead
 * hands its statement to the invalidation tracker, so the lookup runs again whenever the `user`
 * table changes.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalsaria.dbmusic.model.db.pojo.SetBean;
import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * User与Set绑定查询类
 */
@SuppressWarnings("unchecked")
public final class UserSetDaoImpl implements UserDao {
    /**
     * Database that every adapter and query runs against. The write methods begin transactions on
     * it and end them in finally blocks, so a write that throws is rolled back rather than left
     * half applied.
     */
    public final RoomDatabase __db;

    /**
     * Binds a UserBean to the 15-column `user` INSERT. The parameter order in bind must match the
     * column list in createQuery exactly, because values are placed by position and not by name.
     */
    public final EntityInsertionAdapter<UserBean> __insertionAdapterOfUserBean;

    /**
     * Binds a SetBean to the 7-column `setbean` INSERT. The first parameter passes through nullif
     * in the SQL before it is stored.
     */
    public final EntityInsertionAdapter<SetBean> __insertionAdapterOfSetBean;

    /**
     * Binds a UserBean to the `user` UPDATE. It needs 16 slots: the 15 SET values plus the id used
     * by the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<UserBean> __updateAdapterOfUserBean;

    /**
     * Binds a SetBean to the `setbean` UPDATE. It needs 8 slots: the 7 SET values plus the set_id
     * used by the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<SetBean> __updateAdapterOfSetBean;

    /**
     * Stores the database and builds the four adapters from it. Every public method depends on
     * these fields being set, so the adapters are created here once and not per call.
     */
    public UserSetDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserBean = new EntityInsertionAdapter<UserBean>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT makes any constraint violation fail the statement with an
                // exception. The exception leaves the caller's transaction unmarked, so the whole
                // call rolls back.
                return "INSERT OR ABORT INTO `user` (`id`,`name`,`avatar`,`openid`,`token`,`mobile`,`isVip`,`expireTime`,`expireTimeToken`,`outUid`,`kgLogin`,`kgUid`,`kgToken`,`isKtvVip`,`expireTimeKtv`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserBean value) {
                // Each nullable String getter goes to bindNull when it returns null and to
                // bindString otherwise. The index matches the column's position in the INSERT; for
                // example, getName() fills slot 2 for `name`.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getAvatar() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAvatar());
                }
                if (value.getOpenid() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getOpenid());
                }
                if (value.getToken() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getToken());
                }
                if (value.getMobile() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMobile());
                }
                // isVip is a primitive number bound with bindLong, so it has no null branch.
                // isKtvVip further down is a String and does have one.
                stmt.bindLong(7, value.getIsVip());
                // The expireTimeVip property is stored in the column named `expireTime` (slot 8).
                // The read methods map that column back to the same property.
                if (value.getExpireTimeVip() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getExpireTimeVip());
                }
                if (value.getExpireTimeToken() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getExpireTimeToken());
                }
                if (value.getOutUid() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getOutUid());
                }
                if (value.getKgLogin() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getKgLogin());
                }
                if (value.getKgUid() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getKgUid());
                }
                if (value.getKgToken() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getKgToken());
                }
                if (value.getIsKtvVip() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getIsKtvVip());
                }
                if (value.getExpireTimeKtv() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getExpireTimeKtv());
                }
            }
        };
        this.__insertionAdapterOfSetBean = new EntityInsertionAdapter<SetBean>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL in set_id when the bound id is 0. Any other id, such as
                // 7, is stored as given.
                return "INSERT OR ABORT INTO `setbean` (`set_id`,`user_id`,`play_mode`,`bitRate`,`backgroundPlay`,`screensaverType`,`screensaverStartTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SetBean value) {
                // The id is bound as a plain number. It is the nullif in the SQL, not this line,
                // that turns 0 into NULL.
                stmt.bindLong(1, value.getId());
                if (value.getUser_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUser_id());
                }
                // Every setting after user_id is a primitive number bound with bindLong, with no
                // null handling.
                stmt.bindLong(3, value.getPlayMode());
                stmt.bindLong(4, value.getBitRate());
                stmt.bindLong(5, value.getBackgroundPlay());
                stmt.bindLong(6, value.getScreensaverType());
                stmt.bindLong(7, value.getScreensaverStartTime());
            }
        };
        this.__updateAdapterOfUserBean = new EntityDeletionOrUpdateAdapter<UserBean>(__db) {
            @Override
            public String createQuery() {
                // The row is found by its id in the WHERE clause, and `id` is then set to that
                // same value, so an update never moves a row to a new id. A UserBean whose id is
                // null matches no row, because id = NULL is never true in SQL.
                return "UPDATE OR ABORT `user` SET `id` = ?,`name` = ?,`avatar` = ?,`openid` = ?,`token` = ?,`mobile` = ?,`isVip` = ?,`expireTime` = ?,`expireTimeToken` = ?,`outUid` = ?,`kgLogin` = ?,`kgUid` = ?,`kgToken` = ?,`isKtvVip` = ?,`expireTimeKtv` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserBean value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getAvatar() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAvatar());
                }
                if (value.getOpenid() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getOpenid());
                }
                if (value.getToken() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getToken());
                }
                if (value.getMobile() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMobile());
                }
                stmt.bindLong(7, value.getIsVip());
                if (value.getExpireTimeVip() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getExpireTimeVip());
                }
                if (value.getExpireTimeToken() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getExpireTimeToken());
                }
                if (value.getOutUid() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getOutUid());
                }
                if (value.getKgLogin() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getKgLogin());
                }
                if (value.getKgUid() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getKgUid());
                }
                if (value.getKgToken() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getKgToken());
                }
                if (value.getIsKtvVip() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getIsKtvVip());
                }
                if (value.getExpireTimeKtv() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getExpireTimeKtv());
                }
                // Slot 16 is the WHERE id = ? parameter, bound from the same getter as slot 1.
                if (value.getId() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getId());
                }
            }
        };
        this.__updateAdapterOfSetBean = new EntityDeletionOrUpdateAdapter<SetBean>(__db) {
            @Override
            public String createQuery() {
                // The row is matched by set_id, and set_id is rewritten to the same value. Unlike
                // the insert, there is no nullif here, so a SetBean with id 0 only updates a row
                // whose set_id is actually 0.
                return "UPDATE OR ABORT `setbean` SET `set_id` = ?,`user_id` = ?,`play_mode` = ?,`bitRate` = ?,`backgroundPlay` = ?,`screensaverType` = ?,`screensaverStartTime` = ? WHERE `set_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SetBean value) {
                stmt.bindLong(1, value.getId());
                if (value.getUser_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUser_id());
                }
                stmt.bindLong(3, value.getPlayMode());
                stmt.bindLong(4, value.getBitRate());
                stmt.bindLong(5, value.getBackgroundPlay());
                stmt.bindLong(6, value.getScreensaverType());
                stmt.bindLong(7, value.getScreensaverStartTime());
                // Slot 8 fills WHERE set_id = ? with the same id that was bound to slot 1.
                stmt.bindLong(8, value.getId());
            }
        };
    }

    /**
     * Inserts all the given users in one transaction. If any insert aborts,
     * setTransactionSuccessful is skipped and endTransaction rolls back the users already inserted
     * by this call. An empty array writes nothing.
     */
    @Override
    public void insertUsers(UserBean... users) {
        // Throws when called inside a suspending transaction, where this blocking call must not
        // run. The check comes before beginTransaction so no transaction is left open.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUserBean.insert(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Joins `user` to `setbean` on user.id = setbean.user_id and returns the settings from the
     * first matching row. It returns null when the user is missing or has no setbean row. If the
     * user has several setbean rows, only the first row the cursor yields is read, since the SQL
     * has no ORDER BY.
     */
    @Override
    public UserAndSetMap getUserAndSetMap(String userId) {
        // `id` in the WHERE clause can only be user.id, because the setbean key column is named
        // set_id. Only setbean columns are selected, so none of the user's own fields reach the
        // result.
        final String _sql = "SELECT set_id,play_mode ,user_id,bitRate,backgroundPlay,screensaverType,screensaverStartTime from user INNER JOIN setbean ON user.id=setbean.user_id WHERE id = ?";
        // Acquires a pooled statement sized for one argument. It must be released only after the
        // cursor is closed, which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null userId binds NULL, and id = NULL matches no row, so the method then returns null.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws if a name is missing from the result, for example after
            // a column is renamed in the SQL above.
            final int _cursorIndexOfSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "set_id");
            final int _cursorIndexOfPlayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "play_mode");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
            final int _cursorIndexOfBackgroundPlay = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundPlay");
            final int _cursorIndexOfScreensaverType = CursorUtil.getColumnIndexOrThrow(_cursor, "screensaverType");
            final int _cursorIndexOfScreensaverStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "screensaverStartTime");
            final UserAndSetMap _result;
            // moveToFirst returns false on an empty result, which leads to the null branch.
            if (_cursor.moveToFirst()) {
                _result = new UserAndSetMap();
                final int _tmpId;
                // The set_id column is read into the result's id property.
                _tmpId = _cursor.getInt(_cursorIndexOfSetId);
                _result.setId(_tmpId);
                final int _tmpPlayMode;
                _tmpPlayMode = _cursor.getInt(_cursorIndexOfPlayMode);
                _result.setPlayMode(_tmpPlayMode);
                final String _tmpUser_id;
                _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
                _result.setUser_id(_tmpUser_id);
                final int _tmpBitRate;
                _tmpBitRate = _cursor.getInt(_cursorIndexOfBitRate);
                _result.setBitRate(_tmpBitRate);
                final int _tmpBackgroundPlay;
                _tmpBackgroundPlay = _cursor.getInt(_cursorIndexOfBackgroundPlay);
                _result.setBackgroundPlay(_tmpBackgroundPlay);
                final int _tmpScreensaverType;
                _tmpScreensaverType = _cursor.getInt(_cursorIndexOfScreensaverType);
                _result.setScreensaverType(_tmpScreensaverType);
                final int _tmpScreensaverStartTime;
                _tmpScreensaverStartTime = _cursor.getInt(_cursorIndexOfScreensaverStartTime);
                _result.setScreensaverStartTime(_tmpScreensaverStartTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closes the cursor before releasing the statement back to the pool, on both the
            // normal path and the exception path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts one SetBean in its own transaction. If the insert aborts, the exception skips
     * setTransactionSuccessful and the finally block rolls back.
     */
    @Override
    public void insert(SetBean setBean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSetBean.insert(setBean);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns a LiveData whose value is the user with this id, or null if there is none. The query
     * runs inside the callable and not in this method: it runs when the value is first computed
     * and again whenever the tracker reports a change to the `user` table.
     */
    @Override
    public LiveData<UserBean> findLiveById(String id) {
        final String _sql = "SELECT * FROM user WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound once, here, and every later run of the callable reuses the same binding.
        // A null id gives a permanently null value.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // The table list names only `user`, so writes to setbean never trigger a reload. The false
        // argument means the callable is not run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<UserBean>() {
            @Override
            public void finalize() {
                // The bound statement is shared by every run of call(), so it can only be released
                // once this callable is finalized, not after each query.
                _statement.release();
            }

            @Override
            public UserBean call() throws Exception {
                // Each run opens a fresh cursor on the same bound statement and closes it in
                // finally, so cursors do not pile up across reloads.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfOpenid = CursorUtil.getColumnIndexOrThrow(_cursor, "openid");
                    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
                    final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
                    final int _cursorIndexOfExpireTimeVip = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
                    final int _cursorIndexOfExpireTimeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTimeToken");
                    final int _cursorIndexOfOutUid = CursorUtil.getColumnIndexOrThrow(_cursor, "outUid");
                    final int _cursorIndexOfKgLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "kgLogin");
                    final int _cursorIndexOfKgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "kgUid");
                    final int _cursorIndexOfKgToken = CursorUtil.getColumnIndexOrThrow(_cursor, "kgToken");
                    final int _cursorIndexOfIsKtvVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isKtvVip");
                    final int _cursorIndexOfExpireTimeKtv = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTimeKtv");
                    final UserBean _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        // The id goes through the UserBean constructor, and every other column is
                        // applied through a setter.
                        _result = new UserBean(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _result.setName(_tmpName);
                        final String _tmpAvatar;
                        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                        _result.setAvatar(_tmpAvatar);
                        final String _tmpOpenid;
                        _tmpOpenid = _cursor.getString(_cursorIndexOfOpenid);
                        _result.setOpenid(_tmpOpenid);
                        final String _tmpToken;
                        _tmpToken = _cursor.getString(_cursorIndexOfToken);
                        _result.setToken(_tmpToken);
                        final String _tmpMobile;
                        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                        _result.setMobile(_tmpMobile);
                        final int _tmpIsVip;
                        _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip);
                        _result.setIsVip(_tmpIsVip);
                        final String _tmpExpireTimeVip;
                        _tmpExpireTimeVip = _cursor.getString(_cursorIndexOfExpireTimeVip);
                        _result.setExpireTimeVip(_tmpExpireTimeVip);
                        final String _tmpExpireTimeToken;
                        _tmpExpireTimeToken = _cursor.getString(_cursorIndexOfExpireTimeToken);
                        _result.setExpireTimeToken(_tmpExpireTimeToken);
                        final String _tmpOutUid;
                        _tmpOutUid = _cursor.getString(_cursorIndexOfOutUid);
                        _result.setOutUid(_tmpOutUid);
                        final String _tmpKgLogin;
                        _tmpKgLogin = _cursor.getString(_cursorIndexOfKgLogin);
                        _result.setKgLogin(_tmpKgLogin);
                        final String _tmpKgUid;
                        _tmpKgUid = _cursor.getString(_cursorIndexOfKgUid);
                        _result.setKgUid(_tmpKgUid);
                        final String _tmpKgToken;
                        _tmpKgToken = _cursor.getString(_cursorIndexOfKgToken);
                        _result.setKgToken(_tmpKgToken);
                        final String _tmpIsKtvVip;
                        _tmpIsKtvVip = _cursor.getString(_cursorIndexOfIsKtvVip);
                        _result.setIsKtvVip(_tmpIsKtvVip);
                        final String _tmpExpireTimeKtv;
                        _tmpExpireTimeKtv = _cursor.getString(_cursorIndexOfExpireTimeKtv);
                        _result.setExpireTimeKtv(_tmpExpireTimeKtv);
                    } else {
                        // A missing user gives the LiveData a null value rather than an error, and
                        // a later insert of that id fills it in on the next reload.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Updates each user by id in one transaction via handleMultiple. The affected-row count it
     * returns is dropped, so a user with no matching row is skipped without notice. If any update
     * aborts, the whole batch rolls back.
     */
    @Override
    public void updateUsers(UserBean... users) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple binds and runs the UPDATE once for each element, in array order.
            __updateAdapterOfUserBean.handleMultiple(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates each SetBean by set_id in one transaction. As with updateUsers, an unmatched id
     * changes nothing without notice, and one aborted update undoes the whole batch.
     */
    @Override
    public void updateSets(SetBean... setBeans) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfSetBean.handleMultiple(setBeans);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every user row as a new list. An empty table gives an empty list, never null.
     */
    @Override
    public List<UserBean> getAll() {
        final String _sql = "SELECT * FROM user";
        // The statement is acquired with zero arguments, so nothing is bound before the query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfOpenid = CursorUtil.getColumnIndexOrThrow(_cursor, "openid");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
            final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
            // The `expireTime` column feeds the expireTimeVip property, mirroring how it is
            // written.
            final int _cursorIndexOfExpireTimeVip = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
            final int _cursorIndexOfExpireTimeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTimeToken");
            final int _cursorIndexOfOutUid = CursorUtil.getColumnIndexOrThrow(_cursor, "outUid");
            final int _cursorIndexOfKgLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "kgLogin");
            final int _cursorIndexOfKgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "kgUid");
            final int _cursorIndexOfKgToken = CursorUtil.getColumnIndexOrThrow(_cursor, "kgToken");
            final int _cursorIndexOfIsKtvVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isKtvVip");
            final int _cursorIndexOfExpireTimeKtv = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTimeKtv");
            // The list is presized from getCount; for example, 3 rows allocate capacity 3, so
            // adding them causes no regrowth.
            final List<UserBean> _result = new ArrayList<UserBean>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once
            // without a separate moveToFirst.
            while (_cursor.moveToNext()) {
                final UserBean _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item = new UserBean(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpAvatar;
                _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                _item.setAvatar(_tmpAvatar);
                final String _tmpOpenid;
                _tmpOpenid = _cursor.getString(_cursorIndexOfOpenid);
                _item.setOpenid(_tmpOpenid);
                final String _tmpToken;
                _tmpToken = _cursor.getString(_cursorIndexOfToken);
                _item.setToken(_tmpToken);
                final String _tmpMobile;
                _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                _item.setMobile(_tmpMobile);
                final int _tmpIsVip;
                // isVip is read with getInt, while isKtvVip is read as a String, matching how each
                // is bound on write.
                _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip);
                _item.setIsVip(_tmpIsVip);
                final String _tmpExpireTimeVip;
                _tmpExpireTimeVip = _cursor.getString(_cursorIndexOfExpireTimeVip);
                _item.setExpireTimeVip(_tmpExpireTimeVip);
                final String _tmpExpireTimeToken;
                _tmpExpireTimeToken = _cursor.getString(_cursorIndexOfExpireTimeToken);
                _item.setExpireTimeToken(_tmpExpireTimeToken);
                final String _tmpOutUid;
                _tmpOutUid = _cursor.getString(_cursorIndexOfOutUid);
                _item.setOutUid(_tmpOutUid);
                final String _tmpKgLogin;
                _tmpKgLogin = _cursor.getString(_cursorIndexOfKgLogin);
                _item.setKgLogin(_tmpKgLogin);
                final String _tmpKgUid;
                _tmpKgUid = _cursor.getString(_cursorIndexOfKgUid);
                _item.setKgUid(_tmpKgUid);
                final String _tmpKgToken;
                _tmpKgToken = _cursor.getString(_cursorIndexOfKgToken);
                _item.setKgToken(_tmpKgToken);
                final String _tmpIsKtvVip;
                _tmpIsKtvVip = _cursor.getString(_cursorIndexOfIsKtvVip);
                _item.setIsKtvVip(_tmpIsKtvVip);
                final String _tmpExpireTimeKtv;
                _tmpExpireTimeKtv = _cursor.getString(_cursorIndexOfExpireTimeKtv);
                _item.setExpireTimeKtv(_tmpExpireTimeKtv);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking counterpart of findLiveById, with the same SQL and the same column mapping. It runs
     * once on the calling thread and returns the first matching user or null.
     */
    @Override
    public UserBean findById(String id) {
        final String _sql = "SELECT * FROM user WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and id = NULL matches no row, so the result is null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfOpenid = CursorUtil.getColumnIndexOrThrow(_cursor, "openid");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
            final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
            final int _cursorIndexOfExpireTimeVip = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
            final int _cursorIndexOfExpireTimeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTimeToken");
            final int _cursorIndexOfOutUid = CursorUtil.getColumnIndexOrThrow(_cursor, "outUid");
            final int _cursorIndexOfKgLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "kgLogin");
            final int _cursorIndexOfKgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "kgUid");
            final int _cursorIndexOfKgToken = CursorUtil.getColumnIndexOrThrow(_cursor, "kgToken");
            final int _cursorIndexOfIsKtvVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isKtvVip");
            final int _cursorIndexOfExpireTimeKtv = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTimeKtv");
            final UserBean _result;
            // Only the first row is read, and the result is null when there is none.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result = new UserBean(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpAvatar;
                _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                _result.setAvatar(_tmpAvatar);
                final String _tmpOpenid;
                _tmpOpenid = _cursor.getString(_cursorIndexOfOpenid);
                _result.setOpenid(_tmpOpenid);
                final String _tmpToken;
                _tmpToken = _cursor.getString(_cursorIndexOfToken);
                _result.setToken(_tmpToken);
                final String _tmpMobile;
                _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                _result.setMobile(_tmpMobile);
                final int _tmpIsVip;
                _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip);
                _result.setIsVip(_tmpIsVip);
                final String _tmpExpireTimeVip;
                _tmpExpireTimeVip = _cursor.getString(_cursorIndexOfExpireTimeVip);
                _result.setExpireTimeVip(_tmpExpireTimeVip);
                final String _tmpExpireTimeToken;
                _tmpExpireTimeToken = _cursor.getString(_cursorIndexOfExpireTimeToken);
                _result.setExpireTimeToken(_tmpExpireTimeToken);
                final String _tmpOutUid;
                _tmpOutUid = _cursor.getString(_cursorIndexOfOutUid);
                _result.setOutUid(_tmpOutUid);
                final String _tmpKgLogin;
                _tmpKgLogin = _cursor.getString(_cursorIndexOfKgLogin);
                _result.setKgLogin(_tmpKgLogin);
                final String _tmpKgUid;
                _tmpKgUid = _cursor.getString(_cursorIndexOfKgUid);
                _result.setKgUid(_tmpKgUid);
                final String _tmpKgToken;
                _tmpKgToken = _cursor.getString(_cursorIndexOfKgToken);
                _result.setKgToken(_tmpKgToken);
                final String _tmpIsKtvVip;
                _tmpIsKtvVip = _cursor.getString(_cursorIndexOfIsKtvVip);
                _result.setIsKtvVip(_tmpIsKtvVip);
                final String _tmpExpireTimeKtv;
                _tmpExpireTimeKtv = _cursor.getString(_cursorIndexOfExpireTimeKtv);
                _result.setExpireTimeKtv(_tmpExpireTimeKtv);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled statement is released, as in the other
            // queries.
            _cursor.close();
            _statement.release();
        }
    }
}
