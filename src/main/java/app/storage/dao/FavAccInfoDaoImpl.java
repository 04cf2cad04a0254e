/*
 * Implements FavAccInfoDao with Room for the FavAccInfo table, which holds five string columns per
 * row. The constructor builds three reusable write adapters and one shared delete-all statement
 * against the given database. Each write method runs its single statement inside its own
 * transaction, so it commits or rolls back as a unit. Each read takes a pooled RoomSQLiteQuery,
 * runs it through DBUtil and copies every row, column by column, into a new FavAccInfo. The cursor
 * is then closed and the query handed back to the pool in a finally block. Delete and update find
 * a row by the pair accId and userId.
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

import com.zaltatro.ultimatetv.data.entity.FavAccInfo;

import java.util.ArrayList;
import java.util.List;

public final class FavAccInfoDaoImpl implements FavAccInfoDao {
    /**
     * Every statement and query in this class runs against this database, and the write methods
     * also use it to begin and end their transactions.
     */
    public final RoomDatabase database;

    /**
     * Built once and reused by insertFavorite; it binds all five columns in the order they are
     * listed in its INSERT text.
     */
    public final EntityInsertionAdapter<FavAccInfo> insertAdapter;

    /**
     * Used by deleteFavorite; only the entity's accId and userId reach the statement, so its other
     * fields have no effect on which row is removed.
     */
    public final EntityDeletionOrUpdateAdapter<FavAccInfo> deleteAdapter;

    /**
     * Used by updateFavorite; it binds seven slots, five new values and then the two key values
     * that choose the row.
     */
    public final EntityDeletionOrUpdateAdapter<FavAccInfo> updateAdapter;

    /**
     * Must be acquired before use and released afterwards, as deleteAllFavorites does, so the one
     * compiled statement can be used again.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public FavAccInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<FavAccInfo>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a new row that clashes with an existing row on a unique or
                // primary key constraint replaces that row instead of failing. Inserting the same
                // favourite twice therefore leaves a single row.
                return "INSERT OR REPLACE INTO `FavAccInfo` (`accId`,`userId`,`playlistId`,`songId`,`songExtraId`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FavAccInfo entity) {
                // Slots are 1-based and must follow the column order in createQuery; a null field
                // is bound as SQL NULL, not as a string.
                if (entity.getAccId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAccId());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUserId());
                }
                if (entity.getPlaylistId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPlaylistId());
                }
                if (entity.getSongId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSongId());
                }
                if (entity.getSongExtraId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getSongExtraId());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<FavAccInfo>(database) {
            @Override
            public String createQuery() {
                // A row matches only when both accId and userId equal the entity's values. A null
                // in either is bound as NULL, and NULL = NULL is not true in SQL, so such a call
                // deletes nothing.
                return "DELETE FROM `FavAccInfo` WHERE `accId` = ? AND `userId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FavAccInfo entity) {
                if (entity.getAccId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAccId());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUserId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<FavAccInfo>(database) {
            @Override
            public String createQuery() {
                // Slots 1 to 5 hold the new values and slots 6 and 7 pick the row. Both sets come
                // from the same entity, so accId and userId are written back unchanged and only
                // playlistId, songId and songExtraId can change. OR REPLACE removes any other row
                // that the updated row would collide with on a unique constraint.
                return "UPDATE OR REPLACE `FavAccInfo` SET `accId` = ?,`userId` = ?,`playlistId` = ?,`songId` = ?,`songExtraId` = ? WHERE `accId` = ? AND `userId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FavAccInfo entity) {
                if (entity.getAccId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAccId());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUserId());
                }
                if (entity.getPlaylistId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPlaylistId());
                }
                if (entity.getSongId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSongId());
                }
                if (entity.getSongExtraId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getSongExtraId());
                }
                // The WHERE slots read the same getters as slots 1 and 2. This matches the stored
                // row whose key equals the entity's current key.
                if (entity.getAccId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getAccId());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getUserId());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so it empties the whole table for every userId.
                return "DELETE FROM FavAccInfo";
            }
        };
    }

    @Override
    public void updateFavorite(FavAccInfo favAccInfo) {
        // Room's check that this blocking call does not run inside a coroutine-based transaction;
        // it is made before the transaction opens.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the number of rows changed, and that count is thrown away. If no row
            // has the entity's accId and userId, the call quietly changes nothing.
            updateAdapter.handle(favAccInfo);
            database.setTransactionSuccessful();
        } finally {
            // In finally, endTransaction commits only when setTransactionSuccessful was reached,
            // so an exception from the adapter rolls the write back.
            database.endTransaction();
        }
    }

    @Override
    public void insertFavorite(FavAccInfo favAccInfo) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The new row id that insert returns is not used; the interface method returns void.
            insertAdapter.insert(favAccInfo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteFavorite(FavAccInfo favAccInfo) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Deleting a row that does not exist is not an error; zero rows are affected and the
            // transaction still commits.
            deleteAdapter.handle(favAccInfo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAllFavorites() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, which is ignored here.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public List<FavAccInfo> getAllFavorites() {
        final String _sql = "SELECT * FROM FavAccInfo";
        // Taken from Room's query pool with zero bind arguments; it must be released only after
        // the cursor is finished with it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal is given.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Indices are looked up by name once, before the loop. A column missing from the
            // result throws right away instead of reading the wrong field.
            final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
            final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
            final int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
            // Sized to the row count; an empty table gives an empty list, never null.
            final List<FavAccInfo> _result = new ArrayList<FavAccInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FavAccInfo _item;
                _item = new FavAccInfo();
                final String _tmpAccId;
                _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
                _item.setAccId(_tmpAccId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final String _tmpPlaylistId;
                _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
                _item.setPlaylistId(_tmpPlaylistId);
                final String _tmpSongId;
                _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
                _item.setSongId(_tmpSongId);
                final String _tmpSongExtraId;
                _tmpSongExtraId = _cursor.getString(_cursorIndexOfSongExtraId);
                _item.setSongExtraId(_tmpSongExtraId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, on normal return and on
            // exception alike.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public FavAccInfo getFirstFavorite() {
        // LIMIT 1 has no ORDER BY, so the row returned is whichever one SQLite reads first.
        final String _sql = "SELECT * FROM FavAccInfo LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
            final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
            final int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
            final FavAccInfo _result;
            // moveToFirst is false when the table is empty, and the method then returns null.
            if (_cursor.moveToFirst()) {
                _result = new FavAccInfo();
                final String _tmpAccId;
                _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
                _result.setAccId(_tmpAccId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final String _tmpPlaylistId;
                _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
                _result.setPlaylistId(_tmpPlaylistId);
                final String _tmpSongId;
                _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
                _result.setSongId(_tmpSongId);
                final String _tmpSongExtraId;
                _tmpSongExtraId = _cursor.getString(_cursorIndexOfSongExtraId);
                _result.setSongExtraId(_tmpSongExtraId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FavAccInfo> getAllByUserId(String userId) {
        // A null userId is bound as NULL, and userId = NULL is never true in SQL, so it yields an
        // empty list, not the rows whose userId is null.
        final String _sql = "SELECT * FROM FavAccInfo WHERE userId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
            final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
            final int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
            final List<FavAccInfo> _result = new ArrayList<FavAccInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FavAccInfo _item;
                _item = new FavAccInfo();
                final String _tmpAccId;
                _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
                _item.setAccId(_tmpAccId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final String _tmpPlaylistId;
                _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
                _item.setPlaylistId(_tmpPlaylistId);
                final String _tmpSongId;
                _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
                _item.setSongId(_tmpSongId);
                final String _tmpSongExtraId;
                _tmpSongExtraId = _cursor.getString(_cursorIndexOfSongExtraId);
                _item.setSongExtraId(_tmpSongExtraId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public FavAccInfo findByAccId(String accId) {
        // If more than one row has this accId, only the first one the cursor gives is returned.
        // When none match, or accId is null, the result is null.
        final String _sql = "SELECT * FROM FavAccInfo WHERE accId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (accId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
            final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
            final int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
            final FavAccInfo _result;
            if (_cursor.moveToFirst()) {
                _result = new FavAccInfo();
                final String _tmpAccId;
                _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
                _result.setAccId(_tmpAccId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final String _tmpPlaylistId;
                _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
                _result.setPlaylistId(_tmpPlaylistId);
                final String _tmpSongId;
                _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
                _result.setSongId(_tmpSongId);
                final String _tmpSongExtraId;
                _tmpSongExtraId = _cursor.getString(_cursorIndexOfSongExtraId);
                _result.setSongExtraId(_tmpSongExtraId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public FavAccInfo findByUserAndAccId(String userId, String accId) {
        // Slots follow the SQL text, so userId goes in slot 1 and accId in slot 2, the reverse of
        // the method's parameter order. Swapping them would look up the wrong row.
        final String _sql = "SELECT * FROM FavAccInfo WHERE  userId = ? and accId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (accId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
            final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
            final int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
            final FavAccInfo _result;
            if (_cursor.moveToFirst()) {
                _result = new FavAccInfo();
                final String _tmpAccId;
                _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
                _result.setAccId(_tmpAccId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final String _tmpPlaylistId;
                _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
                _result.setPlaylistId(_tmpPlaylistId);
                final String _tmpSongId;
                _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
                _result.setSongId(_tmpSongId);
                final String _tmpSongExtraId;
                _tmpSongExtraId = _cursor.getString(_cursorIndexOfSongExtraId);
                _result.setSongExtraId(_tmpSongExtraId);
            } else {
                // No row for this user and account pair gives null, so callers must check for it
                // before use.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
