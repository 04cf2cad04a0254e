/*
 * Stores and reads User rows in one SQLite table through Room, mapping fourteen columns to and
 * from the User entity's getters and setters. The constructor builds four reusable statement
 * holders on the shared RoomDatabase: an insert that replaces on conflict, a delete keyed on
 * userId, an update keyed on userId and a statement that empties the table. Each write opens a
 * transaction, runs one statement and marks it successful before ending it, so an exception rolls
 * the change back. The blocking reads query at once and map at most one row, while the two
 * Maybe-returning reads bind their query now but run it only when subscribed.
 */
package app.storage.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaltatro.ultimatetv.data.entity.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements UserDao {
    // Every statement and query here runs against this database. The constructor binds the
    // adapters and shared statement to it, and the Maybe callables reach it through getDatabase.
    public final RoomDatabase database;

    // Writes a full User row with INSERT OR REPLACE. If a User collides with an existing row on a
    // uniqueness constraint, SQLite removes that row and inserts this one instead of failing.
    public final EntityInsertionAdapter<User> insertionAdapter;

    // Removes rows matching a User's userId. Only that one column of the entity is bound; every
    // other field is ignored.
    public final EntityDeletionOrUpdateAdapter<User> deletionAdapter;

    // Rewrites every column of the row whose userId equals the entity's userId. The key is bound
    // twice, once as a new value and once in the WHERE clause.
    public final EntityDeletionOrUpdateAdapter<User> updateAdapter;

    // Compiled once and handed out by acquire and taken back by release in deleteAll, so repeated
    // calls reuse the same statement.
    public final SharedSQLiteStatement deleteAllStatement;

    // Only stores the database and builds the statement holders. No SQL runs until one of the
    // insert, delete, update or query methods is called.
    public UserDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<User>(database) {
            @Override
            public String createQuery() {
                // bind fills the fourteen placeholders in this same column order. Adding or
                // reordering a column means changing both this list and the indices in bind.
                return "INSERT OR REPLACE INTO `User` (`userId`,`token`,`expireTime`,`nickName`,`avatar`,`isVip`,`vipEndTime`,`carVipEndTime`,`svipEndTime`,`isVipForKSing`,`vipEndTimeForKSing`,`isLogin`,`kugouUserId`,`kugouToken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                // Android's bindString does not accept null, so each nullable text field is
                // checked and bound as SQL NULL instead. The same pattern repeats for every String
                // column below.
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                if (value.getToken() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getToken());
                }
                // expireTime is a primitive long, so it is always bound as a number and never as
                // NULL.
                stmt.bindLong(3, value.getExpireTime());
                if (value.getNickName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getNickName());
                }
                if (value.getAvatar() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAvatar());
                }
                final int _tmp;
                // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers
                // turn these back into booleans with != 0.
                _tmp = value.isVip() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                if (value.getVipEndTime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getVipEndTime());
                }
                if (value.getCarVipEndTime() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCarVipEndTime());
                }
                if (value.getSvipEndTime() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getSvipEndTime());
                }
                final int _tmp_1;
                _tmp_1 = value.isVipForKSing() ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                if (value.getVipEndTimeForKSing() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getVipEndTimeForKSing());
                }
                final int _tmp_2;
                // Same 1/0 encoding for the login flag at position 12, between the KSing end time
                // and kugouUserId.
                _tmp_2 = value.isLogin() ? 1 : 0;
                stmt.bindLong(12, _tmp_2);
                if (value.getKugouUserId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getKugouUserId());
                }
                if (value.getKugouToken() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getKugouToken());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<User>(database) {
            @Override
            public String createQuery() {
                // A null userId makes the WHERE clause compare against NULL, which is never true
                // in SQL. Such a User deletes nothing, and handle reports 0.
                return "DELETE FROM `User` WHERE `userId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<User>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, if the new values would break a uniqueness constraint, SQLite
                // removes the conflicting rows and finishes the update instead of aborting.
                // Positions 1 to 14 carry the new values and 15 carries the key used to find the
                // row.
                return "UPDATE OR REPLACE `User` SET `userId` = ?,`token` = ?,`expireTime` = ?,`nickName` = ?,`avatar` = ?,`isVip` = ?,`vipEndTime` = ?,`carVipEndTime` = ?,`svipEndTime` = ?,`isVipForKSing` = ?,`vipEndTimeForKSing` = ?,`isLogin` = ?,`kugouUserId` = ?,`kugouToken` = ? WHERE `userId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                if (value.getToken() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getToken());
                }
                stmt.bindLong(3, value.getExpireTime());
                if (value.getNickName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getNickName());
                }
                if (value.getAvatar() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAvatar());
                }
                final int _tmp;
                _tmp = value.isVip() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                if (value.getVipEndTime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getVipEndTime());
                }
                if (value.getCarVipEndTime() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCarVipEndTime());
                }
                if (value.getSvipEndTime() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getSvipEndTime());
                }
                final int _tmp_1;
                _tmp_1 = value.isVipForKSing() ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                if (value.getVipEndTimeForKSing() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getVipEndTimeForKSing());
                }
                final int _tmp_2;
                _tmp_2 = value.isLogin() ? 1 : 0;
                stmt.bindLong(12, _tmp_2);
                if (value.getKugouUserId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getKugouUserId());
                }
                if (value.getKugouToken() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getKugouToken());
                }
                // The WHERE key comes from the same getter as position 1, so the update can only
                // target a row that already holds this userId. Example: a User with userId "u1"
                // rewrites the row whose userId is "u1" and returns 0 when no such row exists. A
                // null userId matches nothing.
                if (value.getUserId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getUserId());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Lower-case user names the same table as `User`, because SQLite table names are
                // case-insensitive. With no WHERE clause, every row is removed.
                return "DELETE FROM user";
            }
        };
    }

    // Static accessor the anonymous Callables in observeAll and observeById use to reach this
    // instance's database.
    public static RoomDatabase getDatabase(UserDaoImpl dao) {
        return dao.database;
    }

    @Override
    public long insert(final User user) {
        // Room's check that this blocking call is not made while a suspending transaction is
        // active on the database.
        this.database.assertNotSuspendingTransaction();
        // The transaction makes the write atomic. If insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
        this.database.beginTransaction();
        try {
            // Binds the User through the adapter's bind and returns the rowid SQLite reports for
            // the row it wrote.
            long _result = this.insertionAdapter.insertAndReturnId(user);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on every path. It commits when the transaction was marked successful and rolls
            // back otherwise.
            this.database.endTransaction();
        }
    }

    // Returns the number of rows whose userId matched the given User. It is 0 when none matched,
    // including when userId is null.
    @Override
    public int delete(final User user) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int _total = 0;
            // handle binds the entity and runs the delete, returning the affected row count.
            // Adding it to zero keeps the single-entity total.
            _total +=this.deletionAdapter.handle(user);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    // Returns the number of rows rewritten. A result of 0 means no row held this User's userId,
    // and nothing is inserted in that case.
    @Override
    public int update(final User user) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int _total = 0;
            _total +=this.updateAdapter.handle(user);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    // Builds the query now but runs it only on subscription, on the subscribing thread. Each
    // subscription reruns it and sees the table as it is then. The list is never null, so an empty
    // table gives an empty list rather than an empty Maybe.
    @Override
    public io.reactivex.Maybe<List<User>> observeAll() {
        final String _sql = "SELECT * FROM user";
        // Takes a pooled query with zero bind arguments. The Callable keeps it instead of
        // releasing it after one run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return io.reactivex.Maybe.fromCallable(new Callable<List<User>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<User> call() {
                // Passing false takes the cursor as returned instead of a copy, and null supplies
                // no cancellation signal.
                final Cursor _cursor = DBUtil.query(UserDaoImpl.getDatabase(UserDaoImpl.this), _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop, so the order
                    // of SELECT * does not matter. A missing column throws
                    // IllegalArgumentException rather than reading the wrong one.
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
                    final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
                    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
                    final int _cursorIndexOfVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTime");
                    final int _cursorIndexOfCarVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "carVipEndTime");
                    final int _cursorIndexOfSvipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "svipEndTime");
                    final int _cursorIndexOfIsVipForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipForKSing");
                    final int _cursorIndexOfVipEndTimeForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTimeForKSing");
                    final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
                    final int _cursorIndexOfKugouUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouUserId");
                    final int _cursorIndexOfKugouToken = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouToken");
                    // Sized from the cursor's row count, so the list does not regrow while
                    // filling.
                    final List<User> _result = new ArrayList<User>(_cursor.getCount());
                    // Maps one User per row, in whatever order SQLite returns them, because the
                    // query has no ORDER BY.
                    while(_cursor.moveToNext()) {
                        final User _item;
                        _item = new User();
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfUserId);
                        _item.setUserId(_tmp);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfToken);
                        _item.setToken(_tmp_1);
                        final long _tmp_2;
                        _tmp_2 = _cursor.getLong(_cursorIndexOfExpireTime);
                        _item.setExpireTime(_tmp_2);
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfNickName);
                        _item.setNickName(_tmp_3);
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfAvatar);
                        _item.setAvatar(_tmp_4);
                        final boolean _tmp_5;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsVip);
                        // Any non-zero stored value reads as true. For example, 1 and 2 both give
                        // true, and only 0 gives false.
                        _tmp_5 = _tmp_6 != 0;
                        _item.setVip(_tmp_5);
                        final String _tmp_7;
                        _tmp_7 = _cursor.getString(_cursorIndexOfVipEndTime);
                        _item.setVipEndTime(_tmp_7);
                        final String _tmp_8;
                        _tmp_8 = _cursor.getString(_cursorIndexOfCarVipEndTime);
                        _item.setCarVipEndTime(_tmp_8);
                        final String _tmp_9;
                        _tmp_9 = _cursor.getString(_cursorIndexOfSvipEndTime);
                        _item.setSvipEndTime(_tmp_9);
                        final boolean _tmp_10;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfIsVipForKSing);
                        _tmp_10 = _tmp_11 != 0;
                        _item.setVipForKSing(_tmp_10);
                        final String _tmp_12;
                        _tmp_12 = _cursor.getString(_cursorIndexOfVipEndTimeForKSing);
                        _item.setVipEndTimeForKSing(_tmp_12);
                        final boolean _tmp_13;
                        final int _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfIsLogin);
                        _tmp_13 = _tmp_14 != 0;
                        _item.setLogin(_tmp_13);
                        final String _tmp_15;
                        _tmp_15 = _cursor.getString(_cursorIndexOfKugouUserId);
                        _item.setKugouUserId(_tmp_15);
                        final String _tmp_16;
                        _tmp_16 = _cursor.getString(_cursorIndexOfKugouToken);
                        _item.setKugouToken(_tmp_16);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a lookup or setter throws. The
                    // pooled query itself stays held by the Callable.
                    _cursor.close();
                }
            }
        });
    }

    // Blocking read of a single row, returning null when the table is empty. With no ORDER BY,
    // SQLite decides which row counts as first, so callers cannot rely on a particular one when
    // several users are stored.
    @Override
    public User getFirst() {
        final String _sql = "SELECT * FROM user LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // Runs on the calling thread, so this method blocks until SQLite answers.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
            final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
            final int _cursorIndexOfVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTime");
            final int _cursorIndexOfCarVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "carVipEndTime");
            final int _cursorIndexOfSvipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "svipEndTime");
            final int _cursorIndexOfIsVipForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipForKSing");
            final int _cursorIndexOfVipEndTimeForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTimeForKSing");
            final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
            final int _cursorIndexOfKugouUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouUserId");
            final int _cursorIndexOfKugouToken = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouToken");
            final User _result;
            // moveToFirst is false on an empty result, which leads to the null branch. LIMIT 1
            // means at most one row is ever mapped.
            if(_cursor.moveToFirst()) {
                _result = new User();
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmp);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfToken);
                _result.setToken(_tmp_1);
                final long _tmp_2;
                _tmp_2 = _cursor.getLong(_cursorIndexOfExpireTime);
                _result.setExpireTime(_tmp_2);
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfNickName);
                _result.setNickName(_tmp_3);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfAvatar);
                _result.setAvatar(_tmp_4);
                final boolean _tmp_5;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsVip);
                _tmp_5 = _tmp_6 != 0;
                _result.setVip(_tmp_5);
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfVipEndTime);
                _result.setVipEndTime(_tmp_7);
                final String _tmp_8;
                _tmp_8 = _cursor.getString(_cursorIndexOfCarVipEndTime);
                _result.setCarVipEndTime(_tmp_8);
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfSvipEndTime);
                _result.setSvipEndTime(_tmp_9);
                final boolean _tmp_10;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsVipForKSing);
                _tmp_10 = _tmp_11 != 0;
                _result.setVipForKSing(_tmp_10);
                final String _tmp_12;
                _tmp_12 = _cursor.getString(_cursorIndexOfVipEndTimeForKSing);
                _result.setVipEndTimeForKSing(_tmp_12);
                final boolean _tmp_13;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfIsLogin);
                _tmp_13 = _tmp_14 != 0;
                _result.setLogin(_tmp_13);
                final String _tmp_15;
                _tmp_15 = _cursor.getString(_cursorIndexOfKugouUserId);
                _result.setKugouUserId(_tmp_15);
                final String _tmp_16;
                _tmp_16 = _cursor.getString(_cursorIndexOfKugouToken);
                _result.setKugouToken(_tmp_16);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closes the cursor and then returns the pooled query for reuse. After release,
            // _statement must not be used again.
            _cursor.close();
            _statement.release();
        }
    }

    // Clears the table and returns the number of rows removed. For example, it returns 3 for a
    // table holding three users and 0 for an empty one.
    @Override
    public int deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after it ends, so the shared
        // statement is handed back even if the delete throws.
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // executeUpdateDelete reports how many rows the DELETE affected, which becomes the
            // method's result.
            int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    // Looks up one row by userId. `userid` in the SQL matches the userId column because SQLite
    // column names are case-insensitive. A null id is bound as NULL, and since = NULL never
    // matches, the result is null rather than a row with a null id.
    @Override
    public User getById(final String id) {
        final String _sql = "SELECT * FROM user WHERE userid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Bind positions start at 1, matching the single ? placeholder.
        int _argIndex = 1;
        if(id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        this.database.assertNotSuspendingTransaction();
        // Blocking query on the calling thread. The cursor is closed and the query released in
        // finally.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
            final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
            final int _cursorIndexOfVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTime");
            final int _cursorIndexOfCarVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "carVipEndTime");
            final int _cursorIndexOfSvipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "svipEndTime");
            final int _cursorIndexOfIsVipForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipForKSing");
            final int _cursorIndexOfVipEndTimeForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTimeForKSing");
            final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
            final int _cursorIndexOfKugouUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouUserId");
            final int _cursorIndexOfKugouToken = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouToken");
            final User _result;
            // Only the first matching row is mapped. Any further rows with the same userId are
            // ignored.
            if(_cursor.moveToFirst()) {
                _result = new User();
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmp);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfToken);
                _result.setToken(_tmp_1);
                final long _tmp_2;
                _tmp_2 = _cursor.getLong(_cursorIndexOfExpireTime);
                _result.setExpireTime(_tmp_2);
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfNickName);
                _result.setNickName(_tmp_3);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfAvatar);
                _result.setAvatar(_tmp_4);
                final boolean _tmp_5;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsVip);
                _tmp_5 = _tmp_6 != 0;
                _result.setVip(_tmp_5);
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfVipEndTime);
                _result.setVipEndTime(_tmp_7);
                final String _tmp_8;
                _tmp_8 = _cursor.getString(_cursorIndexOfCarVipEndTime);
                _result.setCarVipEndTime(_tmp_8);
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfSvipEndTime);
                _result.setSvipEndTime(_tmp_9);
                final boolean _tmp_10;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsVipForKSing);
                _tmp_10 = _tmp_11 != 0;
                _result.setVipForKSing(_tmp_10);
                final String _tmp_12;
                _tmp_12 = _cursor.getString(_cursorIndexOfVipEndTimeForKSing);
                _result.setVipEndTimeForKSing(_tmp_12);
                final boolean _tmp_13;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfIsLogin);
                _tmp_13 = _tmp_14 != 0;
                _result.setLogin(_tmp_13);
                final String _tmp_15;
                _tmp_15 = _cursor.getString(_cursorIndexOfKugouUserId);
                _result.setKugouUserId(_tmp_15);
                final String _tmp_16;
                _tmp_16 = _cursor.getString(_cursorIndexOfKugouToken);
                _result.setKugouToken(_tmp_16);
            } else {
                _result = null;
            }
            // Returns null when no row matched, so callers must check before using the User.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Deferred form of getById. The id is bound now and the query runs on subscription. A missing
    // row makes the Callable return null, which Maybe.fromCallable turns into completion without a
    // value instead of an error.
    @Override
    public io.reactivex.Maybe<User> observeById(final String id) {
        final String _sql = "SELECT * FROM user WHERE userid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Binds the id at creation time, so later subscriptions all look up this same id.
        int _argIndex = 1;
        if(id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        return io.reactivex.Maybe.fromCallable(new Callable<User>() {
            @Override
            public void finalize() {
                // As in observeAll, the bound query returns to the pool only at finalization.
                // Every resubscription reuses the same query and id until then.
                _statement.release();
            }

            @Override
            public User call() {
                // Each subscription opens a fresh cursor and sees the row as it exists at that
                // moment.
                final Cursor _cursor = DBUtil.query(UserDaoImpl.getDatabase(UserDaoImpl.this), _statement, false, null);
                try {
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
                    final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
                    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
                    final int _cursorIndexOfVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTime");
                    final int _cursorIndexOfCarVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "carVipEndTime");
                    final int _cursorIndexOfSvipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "svipEndTime");
                    final int _cursorIndexOfIsVipForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipForKSing");
                    final int _cursorIndexOfVipEndTimeForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTimeForKSing");
                    final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
                    final int _cursorIndexOfKugouUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouUserId");
                    final int _cursorIndexOfKugouToken = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouToken");
                    final User _result;
                    // Maps only the first matching row. Any further rows with the same userId are
                    // skipped.
                    if(_cursor.moveToFirst()) {
                        _result = new User();
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfUserId);
                        _result.setUserId(_tmp);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfToken);
                        _result.setToken(_tmp_1);
                        final long _tmp_2;
                        _tmp_2 = _cursor.getLong(_cursorIndexOfExpireTime);
                        _result.setExpireTime(_tmp_2);
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfNickName);
                        _result.setNickName(_tmp_3);
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfAvatar);
                        _result.setAvatar(_tmp_4);
                        final boolean _tmp_5;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsVip);
                        _tmp_5 = _tmp_6 != 0;
                        _result.setVip(_tmp_5);
                        final String _tmp_7;
                        _tmp_7 = _cursor.getString(_cursorIndexOfVipEndTime);
                        _result.setVipEndTime(_tmp_7);
                        final String _tmp_8;
                        _tmp_8 = _cursor.getString(_cursorIndexOfCarVipEndTime);
                        _result.setCarVipEndTime(_tmp_8);
                        final String _tmp_9;
                        _tmp_9 = _cursor.getString(_cursorIndexOfSvipEndTime);
                        _result.setSvipEndTime(_tmp_9);
                        final boolean _tmp_10;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfIsVipForKSing);
                        _tmp_10 = _tmp_11 != 0;
                        _result.setVipForKSing(_tmp_10);
                        final String _tmp_12;
                        _tmp_12 = _cursor.getString(_cursorIndexOfVipEndTimeForKSing);
                        _result.setVipEndTimeForKSing(_tmp_12);
                        final boolean _tmp_13;
                        final int _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfIsLogin);
                        _tmp_13 = _tmp_14 != 0;
                        _result.setLogin(_tmp_13);
                        final String _tmp_15;
                        _tmp_15 = _cursor.getString(_cursorIndexOfKugouUserId);
                        _result.setKugouUserId(_tmp_15);
                        final String _tmp_16;
                        _tmp_16 = _cursor.getString(_cursorIndexOfKugouToken);
                        _result.setKugouToken(_tmp_16);
                    } else {
                        // A null result here ends the Maybe without emitting.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Frees the cursor on every path. The bound query stays with the Callable for
                    // later subscriptions.
                    _cursor.close();
                }
            }
        });
    }
}
