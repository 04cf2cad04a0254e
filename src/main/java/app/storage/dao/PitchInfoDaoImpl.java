/*
 * Implements the pitch data access interface over a Room database with hand-written SQL on the
 * PitchInfo table. The constructor builds three reusable statement holders: an upsert, a delete by
 * accId and a delete of every row. insert, delete and deleteAll each run their holder inside a
 * transaction of their own. getAll reads the whole table into a list right away. findByAccId binds
 * its argument at once but runs the query only when the returned Maybe is subscribed.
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

import com.zaltatro.ultimatetv.data.entity.PitchInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;

/**
 * All statement holders below are built once in the constructor and shared by every call on this
 * instance.
 */
public final class PitchInfoDaoImpl implements PitchInfoDao {
    public final RoomDatabase database;

    /**
     * Writes one PitchInfo with INSERT OR REPLACE, so a row that conflicts on a unique or primary
     * key is overwritten instead of failing the insert.
     */
    public final EntityInsertionAdapter<PitchInfo> insertionAdapter;

    /**
     * Matches rows by accId only; the other fields of the passed entity play no part in the
     * delete.
     */
    public final EntityDeletionOrUpdateAdapter<PitchInfo> deletionOrUpdateAdapter;

    /**
     * Cached unconditional delete; acquire hands out its compiled statement and release must
     * follow so later calls can reuse it.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public PitchInfoDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PitchInfo>(database) {
            @Override
            public String createQuery() {
                // The placeholder order fixes the 1-based bind indexes below: 1 accId, 2 md5, 3
                // offset, 4 type, 5 pitch, 6 updateTime.
                return "INSERT OR REPLACE INTO `PitchInfo` (`accId`,`md5`,`offset`,`type`,`pitch`,`updateTime`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PitchInfo entity) {
                // Android's bindString rejects null, so each nullable string column goes through
                // bindNull instead.
                if (entity.getAccId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAccId());
                }
                if (entity.getMd5() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMd5());
                }
                // offset, type and updateTime come from primitive getters, so they are always
                // bound as integers and never as NULL.
                statement.bindLong(3, entity.getOffset());
                statement.bindLong(4, entity.getType());
                if (entity.getPitch() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPitch());
                }
                statement.bindLong(6, entity.getUpdateTime());
            }
        };
        this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<PitchInfo>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PitchInfo` WHERE `accId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PitchInfo entity) {
                // A null accId binds NULL, and `accId = NULL` is never true in SQL, so such a
                // delete removes no row.
                if (entity.getAccId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAccId());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The table name's case differs from the insert, but SQLite matches table names
                // without regard to case.
                final String _query = "DELETE FROM PitchInfo";
                return _query;
            }
        };
    }

    /**
     * Lets the callable in findByAccId reach this instance's database.
     */
    public static RoomDatabase getDatabase(PitchInfoDaoImpl dao) {
        return dao.database;
    }

    @Override
    public void insert(final PitchInfo pitchInfo) {
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached, so an exception from the adapter rolls the insert back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(pitchInfo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(final PitchInfo pitchInfo) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds accId and runs the delete; a missing row is not an error, it just
            // deletes nothing.
            deletionOrUpdateAdapter.handle(pitchInfo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released after endTransaction in
        // finally, so it goes back to the holder even if the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public List<PitchInfo> getAll() {
        final String _sql = "SELECT * FROM pitchInfo";
        // Asks for zero argument slots because the query has no placeholders; the pooled query is
        // returned in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws at once if the result lacks a column.
            final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "pitch");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            // The list is sized from the row count; an empty table gives an empty list, never
            // null.
            final List<PitchInfo> _result = new ArrayList<PitchInfo>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once; for
            // example, 3 rows produce 3 new PitchInfo objects.
            while (_cursor.moveToNext()) {
                final PitchInfo _item;
                _item = new PitchInfo();
                final String _tmpAccId;
                _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
                _item.setAccId(_tmpAccId);
                final String _tmpMd5;
                _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                _item.setMd5(_tmpMd5);
                final int _tmpOffset;
                _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
                _item.setOffset(_tmpOffset);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final String _tmpPitch;
                _tmpPitch = _cursor.getString(_cursorIndexOfPitch);
                _item.setPitch(_tmpPitch);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item.setUpdateTime(_tmpUpdateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Maybe<PitchInfo> findByAccId(final String accId) {
        final String _sql = "SELECT * FROM pitchInfo WHERE accId = ?";
        // The argument is bound here, once, on the caller's thread. Each subscription to the
        // returned Maybe reruns this same bound query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (accId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accId);
        }

        Callable<PitchInfo> callable = new Callable<PitchInfo>() {
            @Override
            public PitchInfo call() {
                // The query runs when the Maybe is subscribed, on the thread doing the
                // subscribing, not when findByAccId returns.
                final Cursor _cursor = DBUtil.query(PitchInfoDaoImpl.getDatabase(PitchInfoDaoImpl.this), _statement, false, null);
                try {
                    final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
                    final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
                    final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "pitch");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final PitchInfo _result;
                    // Only the first matching row is read; any further matches are ignored.
                    if (_cursor.moveToFirst()) {
                        _result = new PitchInfo();
                        final String _tmpAccId;
                        _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
                        _result.setAccId(_tmpAccId);
                        final String _tmpMd5;
                        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                        _result.setMd5(_tmpMd5);
                        final int _tmpOffset;
                        _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
                        _result.setOffset(_tmpOffset);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _result.setType(_tmpType);
                        final String _tmpPitch;
                        _tmpPitch = _cursor.getString(_cursorIndexOfPitch);
                        _result.setPitch(_tmpPitch);
                        final long _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        _result.setUpdateTime(_tmpUpdateTime);
                    } else {
                        // Maybe.fromCallable treats a null return as empty completion, so a
                        // missing accId means the Maybe emits no item rather than a null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the query keeps its binding so a later
                    // subscription can run it again.
                    _cursor.close();
                }
            }

            // The pooled query is released only once the callable is collected.
            @Override
            public void finalize() {
                _statement.release();
            }
        };
        return Maybe.fromCallable(callable);
    }
}
