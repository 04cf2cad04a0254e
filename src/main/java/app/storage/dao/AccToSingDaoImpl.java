/*
 * Maps AccToSing objects to and from rows of the acctosing SQLite table through Room, implementing
 * AccToSingDao. Writes go either through the two entity adapters, which bind an object's fields to
 * an insert-or-replace or to a delete keyed on accId, or through three reusable shared statements
 * for the path update, the keyed delete and the full clear. Every write runs inside its own begin,
 * mark-successful, end transaction on the single RoomDatabase passed to the constructor. Reads
 * acquire a pooled RoomSQLiteQuery, bind any arguments, run it through DBUtil.query and copy each
 * cursor row into a fresh AccToSing by column name. Three reads return an RxJava Maybe that runs
 * the query only when subscribed; the others block and return the result directly.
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

import com.zaltatro.ultimatetv.data.entity.AccToSing;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;

/**
 * Holds no mutable state of its own beyond the adapters and statements built once in the
 * constructor, so one instance can serve every caller that shares the same RoomDatabase.
 */
public final class AccToSingDaoImpl implements AccToSingDao {
    /**
     * The database every adapter, shared statement and query in this class is bound to; all
     * transactions below are opened and closed on it.
     */
    public final RoomDatabase database;

    /**
     * Binds the 23 columns of an AccToSing into one INSERT OR REPLACE statement; used by both
     * insert and insertAll, so a change to the column list must be made in the query and in bind
     * together.
     */
    public final EntityInsertionAdapter<AccToSing> insertionAdapter;

    /**
     * Deletes by the entity's accId only; no other field of the passed object is read when
     * deleting.
     */
    public final EntityDeletionOrUpdateAdapter<AccToSing> deletionOrUpdateAdapter;

    /**
     * Reusable compiled UPDATE that rewrites the localPath column for the rows whose accId
     * matches; acquired and released around each call of updateLocalPath.
     */
    public final SharedSQLiteStatement updateLocalPathStatement;

    /**
     * Reusable compiled DELETE for the rows whose accId matches; shares its SQL with the entity
     * delete adapter but takes a bare id instead of an object.
     */
    public final SharedSQLiteStatement deleteByAccIdStatement;

    /**
     * Reusable compiled DELETE with no WHERE clause, so executing it empties the whole table.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Builds every adapter and shared statement up front against the given database; none of them
     * compiles SQL here, they only hold the query text until first use.
     */
    public AccToSingDaoImpl(RoomDatabase database) {
        this.database = database;
        // The anonymous adapter supplies the SQL text and the per-object binding; the base class
        // handles compiling and executing it.
        this.insertionAdapter = new EntityInsertionAdapter<AccToSing>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes SQLite delete any existing row that collides on a unique
                // or primary-key constraint and insert the new one, so inserting an object twice
                // overwrites instead of failing. The 23 placeholders are numbered 1 to 23 in the
                // order the columns are listed here.
                return "INSERT OR REPLACE INTO `AccToSing` (`localPath`,`hqLocalPath`,`freeToken`,`orderTime`,`accId`,`songName`,`singerName`,`singerId`,`albumURL`,`url`,`duration`,`bitRate`,`fileSize`,`hasOriginal`,`playableCode`,`hasPitch`,`isHQ`,`hasMv`,`adjust`,`status`,`updateTime`,`formSource`,`fromSourceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 23 in exactly the column order of the INSERT text; shifting
            // any index here without changing the query writes values into the wrong columns.
            @Override
            public void bind(SupportSQLiteStatement statement, AccToSing value) {
                // String fields are checked for null because bindString does not accept null; a
                // null field is stored as SQL NULL instead.
                if (value.getLocalPath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getLocalPath());
                }
                if (value.getHqLocalPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getHqLocalPath());
                }
                if (value.getFreeToken() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getFreeToken());
                }
                // Primitive numeric fields cannot be null, so they are bound directly as longs
                // with no null check.
                statement.bindLong(4, value.getOrderTime());
                if (value.getAccId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAccId());
                }
                if (value.getSongName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getSongName());
                }
                if (value.getSingerName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getSingerName());
                }
                if (value.getSingerId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getSingerId());
                }
                if (value.getAlbumURL() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getAlbumURL());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getUrl());
                }
                // Duration, bit rate and file size are widened to long for binding; placeholders
                // 11, 12 and 13 follow url at 10.
                statement.bindLong(11, value.getDuration());
                statement.bindLong(12, value.getBitRate());
                statement.bindLong(13, value.getFileSize());
                // SQLite has no boolean type, so each flag is stored as the integer 1 for true and
                // 0 for false; for example an object with hasOriginal true writes 1 into column
                // 14.
                final int _tmp            = value.isHasOriginal() ? 1 : 0;
                statement.bindLong(14, _tmp);
                statement.bindLong(15, value.getPlayableCode());
                final int _tmp_1          = value.isHasPitch() ? 1 : 0;
                statement.bindLong(16, _tmp_1);
                final int _tmp_2          = value.isHQ() ? 1 : 0;
                statement.bindLong(17, _tmp_2);
                final int _tmp_3          = value.isHasMv() ? 1 : 0;
                statement.bindLong(18, _tmp_3);
                statement.bindLong(19, value.getAdjust());
                statement.bindLong(20, value.getStatus());
                statement.bindLong(21, value.getUpdateTime());
                // The last two placeholders, 22 and 23, carry formSource and fromSourceId, both
                // nullable strings like the ones above.
                if (value.getFormSource() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getFormSource());
                }
                if (value.getFromSourceId() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getFromSourceId());
                }
            }
        };
        // Used only through handle in delete; despite its adapter type it performs no update here.
        this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<AccToSing>(database) {
            @Override
            public String createQuery() {
                // The backquoted table name differs in case from the lowercase name used by the
                // other queries; SQLite matches table names without regard to case, so both refer
                // to the same table.
                return "DELETE FROM `AccToSing` WHERE `accId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AccToSing value) {
                // A null accId binds SQL NULL, and since accId = NULL is never true in SQL,
                // deleting an object whose accId is null removes no rows.
                if (value.getAccId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getAccId());
                }
            }
        };
        // Placeholder 1 is the new localPath and placeholder 2 is the accId, following the order
        // they appear in the SQL, not the order of updateLocalPath's parameters.
        this.updateLocalPathStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE acctosing SET localPath=? WHERE accId = ?";
                return _query;
            }
        };
        // Placeholder 1 is the accId; the same null rule as the entity delete applies, so a null
        // id matches nothing.
        this.deleteByAccIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM acctosing WHERE accId = ?";
                return _query;
            }
        };
        // Takes no arguments, so acquiring it needs no binding before execution.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM acctosing";
                return _query;
            }
        };
    }

    /**
     * Writes one object, replacing any colliding row, inside its own transaction; the row id the
     * adapter could return is not passed back to the caller.
     */
    @Override
    public void insert(AccToSing sing) {
        // Room's guard that throws if this blocking call is made from inside a suspending
        // transaction; every blocking method here calls it before touching the database.
        database.assertNotSuspendingTransaction();
        // Opening a transaction around even a single statement means that if insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(sing);
            // Marks the transaction for commit; only reached when the write above did not throw.
            database.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction is always closed, committing if it was marked
            // successful and rolling back otherwise.
            database.endTransaction();
        }
    }

    /**
     * Removes the row matching the object's accId; the count of deleted rows returned by handle is
     * discarded, so deleting a missing row is silent.
     */
    @Override
    public void delete(AccToSing sing) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The adapter compiles its DELETE, binds accId from the object and executes it within
            // the open transaction.
            deletionOrUpdateAdapter.handle(sing);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes by id without needing an AccToSing object; a null or unknown id deletes nothing and
     * raises no error.
     */
    @Override
    public void deleteByAccId(String accId) {
        database.assertNotSuspendingTransaction();
        // Acquire hands out the shared compiled statement, or a fresh one if it is already in use,
        // so it must be returned with release once finished.
        final SupportSQLiteStatement _stmt = deleteByAccIdStatement.acquire();
        int _argIndex = 1;
        // Binding happens before the transaction opens; the statement holds its arguments until it
        // is executed.
        if (accId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, accId);
        }
        // Same commit-or-roll-back pattern as insert, applied to the bound shared statement.
        database.beginTransaction();
        try {
            // The number of affected rows is ignored, so the caller cannot tell whether a row
            // existed.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after endTransaction inside finally, so the shared statement is handed back
            // even when the delete throws.
            deleteByAccIdStatement.release(_stmt);
        }
    }

    /**
     * Inserts all given objects in a single transaction, so either every row is written or, if any
     * insert throws, none of them are kept. An empty argument list runs no statements and commits
     * an empty transaction.
     */
    @Override
    public void insertAll(AccToSing... sings) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The adapter reuses one compiled statement, rebinding it for each element in turn;
            // later elements that collide with earlier ones replace them under INSERT OR REPLACE.
            insertionAdapter.insert(sings);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Sets localPath to loacaPath on the rows whose accId equals the first argument. A null
     * loacaPath stores SQL NULL; a null accId matches no row, so nothing changes.
     */
    @Override
    public void updateLocalPath(String accId, String loacaPath) {
        database.assertNotSuspendingTransaction();
        // Acquired before binding so both arguments land on the same statement instance that is
        // executed below.
        final SupportSQLiteStatement _stmt = updateLocalPathStatement.acquire();
        // Index 1 takes loacaPath because the SET placeholder comes first in the SQL, even though
        // it is the method's second parameter.
        int _argIndex = 1;
        if (loacaPath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, loacaPath);
        }
        // Index 2 is the WHERE placeholder; swapping the two bindings would write the id into
        // localPath and search by the path.
        _argIndex = 2;
        if (accId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, accId);
        }
        database.beginTransaction();
        try {
            // Updates every matching row; with no match the statement still succeeds and the
            // transaction commits with no change.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Handed back only after the transaction ends so no other caller picks it up while it
            // is still part of this transaction.
            updateLocalPathStatement.release(_stmt);
        }
    }

    /**
     * Returns how many rows have a non-null accId; it blocks the calling thread until the query
     * finishes.
     */
    @Override
    public int countAll() {
        // COUNT over a named column skips rows where that column is NULL, unlike COUNT(*), so rows
        // stored with a null accId are not counted.
        final String _sql = "SELECT COUNT(accId) FROM acctosing";
        // Takes a pooled query object sized for zero arguments; it must be released afterwards,
        // which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // The false flag asks for the cursor as returned rather than a copied one, and null means
        // no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // An aggregate without GROUP BY always yields exactly one row, so the first move
            // normally succeeds; on an empty table that row holds 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                // Fallback if the cursor has no row at all, giving the same answer as an empty
                // table.
                _result = 0;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query in finally keeps both from leaking
            // when reading the result throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Removes every row in one statement inside a transaction; an already empty table is not an
     * error.
     */
    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // Execution returns the number of deleted rows, which is discarded here.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Returns one row with no defined ordering, or null when the table is empty; blocks the
     * calling thread.
     */
    @Override
    public AccToSing findFirst() {
        // Without ORDER BY, SQL does not specify which row LIMIT 1 picks, so callers that need a
        // specific row should use findLatest or findEarliest instead.
        final String _sql = "SELECT * FROM acctosing LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before reading, so the mapping does not
            // depend on the table's column order; a missing column makes this throw.
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
            final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
            final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
            final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
            final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
            final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
            final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
            final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
            final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
            final int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
            final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
            final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
            final AccToSing _result;
            // moveToFirst fails on an empty result, which is how the method tells a missing row
            // from a present one.
            if (_cursor.moveToFirst()) {
                _result = new AccToSing();
                _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                _result.setHqLocalPath(_cursor.getString(_cursorIndexOfHqLocalPath));
                _result.setFreeToken(_cursor.getString(_cursorIndexOfFreeToken));
                // orderTime and updateTime are read as longs, matching how they were bound on
                // insert.
                _result.setOrderTime(_cursor.getLong(_cursorIndexOfOrderTime));
                _result.setAccId(_cursor.getString(_cursorIndexOfAccId));
                _result.setSongName(_cursor.getString(_cursorIndexOfSongName));
                _result.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
                _result.setSingerId(_cursor.getString(_cursorIndexOfSingerId));
                _result.setAlbumURL(_cursor.getString(_cursorIndexOfAlbumURL));
                _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                // Duration, bit rate and file size are read back with getInt, so only values that
                // fit in an int come back unchanged.
                _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                _result.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
                _result.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
                // Any stored integer other than 0 is read as true; for example a stored 2 becomes
                // true, and a round trip through insert always writes 1 or 0.
                final int _tmp         = _cursor.getInt(_cursorIndexOfHasOriginal);
                _result.setHasOriginal(_tmp != 0);
                _result.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                final int _tmp_1       = _cursor.getInt(_cursorIndexOfHasPitch);
                _result.setHasPitch(_tmp_1 != 0);
                final int _tmp_2       = _cursor.getInt(_cursorIndexOfIsHQ);
                _result.setHQ(_tmp_2 != 0);
                final int _tmp_3       = _cursor.getInt(_cursorIndexOfHasMv);
                _result.setHasMv(_tmp_3 != 0);
                _result.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
                _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                _result.setFormSource(_cursor.getString(_cursorIndexOfFormSource));
                _result.setFromSourceId(_cursor.getString(_cursorIndexOfFromSourceId));
            } else {
                // No row means the caller receives null rather than an exception.
                _result = null;
            }
            return _result;
        } finally {
            // Cursor first, then the pooled query, so the query is returned to the pool only after
            // nothing reads from it.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the row with the largest orderTime, or null on an empty table; blocks the calling
     * thread.
     */
    @Override
    public AccToSing findLatest() {
        // Sorting descending and keeping one row picks the maximum orderTime; for rows with
        // orderTime 100, 300 and 200 the row with 300 comes back. Ties on the maximum are broken
        // in no defined order.
        final String _sql = "SELECT * FROM acctosing ORDER BY orderTime DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
            final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
            final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
            final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
            final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
            final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
            final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
            final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
            final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
            final int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
            final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
            final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
            final AccToSing _result;
            // Same single-row mapping as findFirst; only the SQL ordering differs.
            if (_cursor.moveToFirst()) {
                _result = new AccToSing();
                _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                _result.setHqLocalPath(_cursor.getString(_cursorIndexOfHqLocalPath));
                _result.setFreeToken(_cursor.getString(_cursorIndexOfFreeToken));
                _result.setOrderTime(_cursor.getLong(_cursorIndexOfOrderTime));
                _result.setAccId(_cursor.getString(_cursorIndexOfAccId));
                _result.setSongName(_cursor.getString(_cursorIndexOfSongName));
                _result.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
                _result.setSingerId(_cursor.getString(_cursorIndexOfSingerId));
                _result.setAlbumURL(_cursor.getString(_cursorIndexOfAlbumURL));
                _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                _result.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
                _result.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
                final int _tmp         = _cursor.getInt(_cursorIndexOfHasOriginal);
                _result.setHasOriginal(_tmp != 0);
                _result.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                final int _tmp_1       = _cursor.getInt(_cursorIndexOfHasPitch);
                _result.setHasPitch(_tmp_1 != 0);
                final int _tmp_2       = _cursor.getInt(_cursorIndexOfIsHQ);
                _result.setHQ(_tmp_2 != 0);
                final int _tmp_3       = _cursor.getInt(_cursorIndexOfHasMv);
                _result.setHasMv(_tmp_3 != 0);
                _result.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
                _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                _result.setFormSource(_cursor.getString(_cursorIndexOfFormSource));
                _result.setFromSourceId(_cursor.getString(_cursorIndexOfFromSourceId));
            } else {
                // An empty table yields null here as in findFirst.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a Maybe of every row ordered by orderTime from smallest to largest; nothing is
     * queried until something subscribes.
     */
    @Override
    public Maybe<List<AccToSing>> findAllAsc() {
        // With no LIMIT, the whole table is loaded into memory in one list.
        final String _sql = "SELECT * FROM acctosing ORDER BY orderTime ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Maybe.fromCallable defers the query to subscription time and runs it on the subscribing
        // thread, once per subscription, so choosing the thread is up to the caller's scheduler.
        return Maybe.fromCallable(new Callable<List<AccToSing>>() {
            @Override
            public List<AccToSing> call() {
                // Each subscription opens a new cursor on the same already-built query object;
                // unlike the blocking reads, this path does not call
                // assertNotSuspendingTransaction first.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
                    final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
                    final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
                    final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
                    final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
                    final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
                    final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
                    final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
                    final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
                    final int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
                    final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
                    final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
                    // Sizing the list from the cursor's row count avoids regrowing it while rows
                    // are appended.
                    final List<AccToSing> _result = new ArrayList<AccToSing>(_cursor.getCount());
                    // moveToNext starts before the first row, so this loop visits every row
                    // exactly once and leaves the list empty for an empty table.
                    while (_cursor.moveToNext()) {
                        final AccToSing _item;
                        _item = new AccToSing();
                        _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                        _item.setHqLocalPath(_cursor.getString(_cursorIndexOfHqLocalPath));
                        _item.setFreeToken(_cursor.getString(_cursorIndexOfFreeToken));
                        _item.setOrderTime(_cursor.getLong(_cursorIndexOfOrderTime));
                        _item.setAccId(_cursor.getString(_cursorIndexOfAccId));
                        _item.setSongName(_cursor.getString(_cursorIndexOfSongName));
                        _item.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
                        _item.setSingerId(_cursor.getString(_cursorIndexOfSingerId));
                        _item.setAlbumURL(_cursor.getString(_cursorIndexOfAlbumURL));
                        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                        _item.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
                        _item.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
                        final int _tmp     = _cursor.getInt(_cursorIndexOfHasOriginal);
                        _item.setHasOriginal(_tmp != 0);
                        _item.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                        final int _tmp_1   = _cursor.getInt(_cursorIndexOfHasPitch);
                        _item.setHasPitch(_tmp_1 != 0);
                        final int _tmp_2   = _cursor.getInt(_cursorIndexOfIsHQ);
                        _item.setHQ(_tmp_2 != 0);
                        final int _tmp_3   = _cursor.getInt(_cursorIndexOfHasMv);
                        _item.setHasMv(_tmp_3 != 0);
                        _item.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
                        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                        _item.setFormSource(_cursor.getString(_cursorIndexOfFormSource));
                        _item.setFromSourceId(_cursor.getString(_cursorIndexOfFromSourceId));
                        // Rows are appended in cursor order, so the list keeps the ascending
                        // orderTime order of the SQL.
                        _result.add(_item);
                    }
                    // An empty table produces an empty list, which the Maybe emits as a success
                    // value rather than completing empty.
                    return _result;
                } finally {
                    // Only the cursor is closed per call; the query object stays usable for later
                    // subscriptions.
                    _cursor.close();
                }
            }

            // Releasing here rather than after call lets the same Maybe be subscribed more than
            // once.
            @Override
            public void finalize() {
                // The query is released only once the callable itself is collected
                _statement.release();
            }
        });
    }

    /**
     * Returns a Maybe of every row ordered by orderTime from largest to smallest; identical to
     * findAllAsc apart from the sort direction.
     */
    @Override
    public Maybe<List<AccToSing>> findAllDesc() {
        // DESC reverses the order; for orderTime values 100, 300 and 200 the list comes back as
        // 300, 200, 100.
        final String _sql = "SELECT * FROM acctosing ORDER BY orderTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Deferred in the same way as findAllAsc: the query runs once per subscription on the
        // subscribing thread.
        return Maybe.fromCallable(new Callable<List<AccToSing>>() {
            @Override
            public List<AccToSing> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
                    final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
                    final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
                    final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
                    final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
                    final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
                    final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
                    final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
                    final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
                    final int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
                    final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
                    final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
                    // Pre-sized from the row count, then filled in descending orderTime order by
                    // the loop below.
                    final List<AccToSing> _result = new ArrayList<AccToSing>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AccToSing _item;
                        _item = new AccToSing();
                        _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                        _item.setHqLocalPath(_cursor.getString(_cursorIndexOfHqLocalPath));
                        _item.setFreeToken(_cursor.getString(_cursorIndexOfFreeToken));
                        _item.setOrderTime(_cursor.getLong(_cursorIndexOfOrderTime));
                        _item.setAccId(_cursor.getString(_cursorIndexOfAccId));
                        _item.setSongName(_cursor.getString(_cursorIndexOfSongName));
                        _item.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
                        _item.setSingerId(_cursor.getString(_cursorIndexOfSingerId));
                        _item.setAlbumURL(_cursor.getString(_cursorIndexOfAlbumURL));
                        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                        _item.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
                        _item.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
                        final int _tmp     = _cursor.getInt(_cursorIndexOfHasOriginal);
                        _item.setHasOriginal(_tmp != 0);
                        _item.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                        final int _tmp_1   = _cursor.getInt(_cursorIndexOfHasPitch);
                        _item.setHasPitch(_tmp_1 != 0);
                        final int _tmp_2   = _cursor.getInt(_cursorIndexOfIsHQ);
                        _item.setHQ(_tmp_2 != 0);
                        final int _tmp_3   = _cursor.getInt(_cursorIndexOfHasMv);
                        _item.setHasMv(_tmp_3 != 0);
                        _item.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
                        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                        _item.setFormSource(_cursor.getString(_cursorIndexOfFormSource));
                        _item.setFromSourceId(_cursor.getString(_cursorIndexOfFromSourceId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The query is released only once the callable itself is collected
                _statement.release();
            }
        });
    }

    /**
     * Returns the row with the smallest orderTime, or null on an empty table; blocks the calling
     * thread.
     */
    @Override
    public AccToSing findEarliest() {
        // Ascending order with LIMIT 1 selects the minimum; for orderTime values 100, 300 and 200
        // the row with 100 is returned.
        final String _sql = "SELECT * FROM acctosing ORDER BY orderTime ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
            final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
            final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
            final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
            final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
            final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
            final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
            final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
            final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
            final int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
            final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
            final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
            final AccToSing _result;
            // A single moveToFirst is enough because LIMIT 1 allows at most one row.
            if (_cursor.moveToFirst()) {
                _result = new AccToSing();
                _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                _result.setHqLocalPath(_cursor.getString(_cursorIndexOfHqLocalPath));
                _result.setFreeToken(_cursor.getString(_cursorIndexOfFreeToken));
                _result.setOrderTime(_cursor.getLong(_cursorIndexOfOrderTime));
                _result.setAccId(_cursor.getString(_cursorIndexOfAccId));
                _result.setSongName(_cursor.getString(_cursorIndexOfSongName));
                _result.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
                _result.setSingerId(_cursor.getString(_cursorIndexOfSingerId));
                _result.setAlbumURL(_cursor.getString(_cursorIndexOfAlbumURL));
                _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                _result.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
                _result.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
                final int _tmp         = _cursor.getInt(_cursorIndexOfHasOriginal);
                _result.setHasOriginal(_tmp != 0);
                _result.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                final int _tmp_1       = _cursor.getInt(_cursorIndexOfHasPitch);
                _result.setHasPitch(_tmp_1 != 0);
                final int _tmp_2       = _cursor.getInt(_cursorIndexOfIsHQ);
                _result.setHQ(_tmp_2 != 0);
                final int _tmp_3       = _cursor.getInt(_cursorIndexOfHasMv);
                _result.setHasMv(_tmp_3 != 0);
                _result.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
                _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                _result.setFormSource(_cursor.getString(_cursorIndexOfFormSource));
                _result.setFromSourceId(_cursor.getString(_cursorIndexOfFromSourceId));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns up to limit rows with the smallest orderTime values, oldest first; blocks the
     * calling thread.
     */
    @Override
    public List<AccToSing> findEarliestLimit(int limit) {
        // The row count is a bound parameter rather than text, so the same SQL string serves every
        // limit value.
        final String _sql = "SELECT * FROM acctosing ORDER BY orderTime ASC LIMIT ?";
        // Sized for one argument to match the single placeholder in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQLite treats a negative LIMIT as no limit, so limit -1 returns every row; limit 0
        // returns an empty list. With five rows and limit 3, the three lowest orderTime rows come
        // back in ascending order.
        _statement.bindLong(_argIndex, limit);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
            final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
            final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
            final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
            final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
            final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
            final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
            final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
            final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
            final int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
            final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
            final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
            // The cursor already holds at most limit rows, so the list never exceeds that size.
            final List<AccToSing> _result = new ArrayList<AccToSing>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AccToSing _item;
                _item = new AccToSing();
                _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                _item.setHqLocalPath(_cursor.getString(_cursorIndexOfHqLocalPath));
                _item.setFreeToken(_cursor.getString(_cursorIndexOfFreeToken));
                _item.setOrderTime(_cursor.getLong(_cursorIndexOfOrderTime));
                _item.setAccId(_cursor.getString(_cursorIndexOfAccId));
                _item.setSongName(_cursor.getString(_cursorIndexOfSongName));
                _item.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
                _item.setSingerId(_cursor.getString(_cursorIndexOfSingerId));
                _item.setAlbumURL(_cursor.getString(_cursorIndexOfAlbumURL));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                _item.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
                _item.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
                final int _tmp         = _cursor.getInt(_cursorIndexOfHasOriginal);
                _item.setHasOriginal(_tmp != 0);
                _item.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                final int _tmp_1       = _cursor.getInt(_cursorIndexOfHasPitch);
                _item.setHasPitch(_tmp_1 != 0);
                final int _tmp_2       = _cursor.getInt(_cursorIndexOfIsHQ);
                _item.setHQ(_tmp_2 != 0);
                final int _tmp_3       = _cursor.getInt(_cursorIndexOfHasMv);
                _item.setHasMv(_tmp_3 != 0);
                _item.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
                _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                _item.setFormSource(_cursor.getString(_cursorIndexOfFormSource));
                _item.setFromSourceId(_cursor.getString(_cursorIndexOfFromSourceId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns up to limit rows with the largest orderTime values, newest first; blocks the calling
     * thread.
     */
    @Override
    public List<AccToSing> findLatestLimit(int limit) {
        // Descending order followed by LIMIT keeps the newest rows; for orderTime values 100, 200,
        // 300, 400 and limit 2 the result is 400 then 300.
        final String _sql = "SELECT * FROM acctosing ORDER BY orderTime DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The same negative-means-unlimited and zero-means-empty rules apply as in
        // findEarliestLimit.
        _statement.bindLong(_argIndex, limit);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
            final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
            final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
            final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
            final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
            final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
            final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
            final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
            final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
            final int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
            final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
            final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
            // Filled in descending orderTime order; callers wanting oldest-first among these rows
            // must reverse the list themselves.
            final List<AccToSing> _result = new ArrayList<AccToSing>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AccToSing _item;
                _item = new AccToSing();
                _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                _item.setHqLocalPath(_cursor.getString(_cursorIndexOfHqLocalPath));
                _item.setFreeToken(_cursor.getString(_cursorIndexOfFreeToken));
                _item.setOrderTime(_cursor.getLong(_cursorIndexOfOrderTime));
                _item.setAccId(_cursor.getString(_cursorIndexOfAccId));
                _item.setSongName(_cursor.getString(_cursorIndexOfSongName));
                _item.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
                _item.setSingerId(_cursor.getString(_cursorIndexOfSingerId));
                _item.setAlbumURL(_cursor.getString(_cursorIndexOfAlbumURL));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                _item.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
                _item.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
                final int _tmp         = _cursor.getInt(_cursorIndexOfHasOriginal);
                _item.setHasOriginal(_tmp != 0);
                _item.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                final int _tmp_1       = _cursor.getInt(_cursorIndexOfHasPitch);
                _item.setHasPitch(_tmp_1 != 0);
                final int _tmp_2       = _cursor.getInt(_cursorIndexOfIsHQ);
                _item.setHQ(_tmp_2 != 0);
                final int _tmp_3       = _cursor.getInt(_cursorIndexOfHasMv);
                _item.setHasMv(_tmp_3 != 0);
                _item.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
                _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                _item.setFormSource(_cursor.getString(_cursorIndexOfFormSource));
                _item.setFromSourceId(_cursor.getString(_cursorIndexOfFromSourceId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a Maybe that emits the row with the given accId, or completes without a value when
     * no row matches.
     */
    @Override
    public Maybe<AccToSing> findByAccId(String accId) {
        // If more than one row shares the accId, only the first row the cursor returns is mapped,
        // in no defined order.
        final String _sql = "SELECT * FROM acctosing WHERE accId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument is bound once, when the Maybe is built, so every later subscription
        // searches for the same id. A null id binds SQL NULL and therefore never matches.
        if (accId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accId);
        }
        // Deferred like the list reads: the lookup runs on the subscribing thread each time the
        // Maybe is subscribed.
        return Maybe.fromCallable(new Callable<AccToSing>() {
            @Override
            public AccToSing call() {
                // Each subscription opens its own cursor over the query bound above and closes it
                // before returning.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
                    final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
                    final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
                    final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
                    final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
                    final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
                    final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
                    final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
                    final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
                    final int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
                    final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
                    final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
                    final AccToSing _result;
                    // moveToFirst fails when no row has this accId, sending control to the null
                    // branch.
                    if (_cursor.moveToFirst()) {
                        _result = new AccToSing();
                        _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                        _result.setHqLocalPath(_cursor.getString(_cursorIndexOfHqLocalPath));
                        _result.setFreeToken(_cursor.getString(_cursorIndexOfFreeToken));
                        _result.setOrderTime(_cursor.getLong(_cursorIndexOfOrderTime));
                        _result.setAccId(_cursor.getString(_cursorIndexOfAccId));
                        _result.setSongName(_cursor.getString(_cursorIndexOfSongName));
                        _result.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
                        _result.setSingerId(_cursor.getString(_cursorIndexOfSingerId));
                        _result.setAlbumURL(_cursor.getString(_cursorIndexOfAlbumURL));
                        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                        _result.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
                        _result.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
                        final int _tmp     = _cursor.getInt(_cursorIndexOfHasOriginal);
                        _result.setHasOriginal(_tmp != 0);
                        _result.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                        final int _tmp_1   = _cursor.getInt(_cursorIndexOfHasPitch);
                        _result.setHasPitch(_tmp_1 != 0);
                        final int _tmp_2   = _cursor.getInt(_cursorIndexOfIsHQ);
                        _result.setHQ(_tmp_2 != 0);
                        final int _tmp_3   = _cursor.getInt(_cursorIndexOfHasMv);
                        _result.setHasMv(_tmp_3 != 0);
                        _result.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
                        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                        _result.setFormSource(_cursor.getString(_cursorIndexOfFormSource));
                        _result.setFromSourceId(_cursor.getString(_cursorIndexOfFromSourceId));
                    } else {
                        // Returning null from the callable makes Maybe.fromCallable complete
                        // without emitting, so subscribers see an empty Maybe rather than an
                        // error.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed per call while the bound query object is kept for later
                    // subscriptions.
                    _cursor.close();
                }
            }

            // The bound query object outlives each call and is handed back to the pool only
            // through this method.
            @Override
            public void finalize() {
                // The query is released only once the callable itself is collected
                _statement.release();
            }
        });
    }
}
