/*
 * Maps AccSung objects to and from rows of the AccSung table through Room. The constructor
 * prepares one insert adapter, one delete adapter and three reusable SQL statements, all tied to
 * the given RoomDatabase. Each write method wraps its statement in a transaction that commits only
 * once setTransactionSuccessful is reached. countAll, findEarliest and findLatest query at once on
 * the calling thread. findByAccId, findAllAsc and findAllDesc bind their query up front and return
 * an RxJava Maybe whose Callable runs that query on each subscription. Each row-returning read
 * copies the same 23 columns into a new AccSung by column name, turning stored integers back into
 * booleans.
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

import com.zaltatro.ultimatetv.data.entity.AccSung;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The SQL below names the table both AccSung and accsung. SQLite matches table names without
 * regard to case, so every statement here works on the same table.
 */
public final class SungDaoImpl implements AccSungDao {
    /**
     * Shared by every statement and query in the class; the anonymous Callables reach it through
     * getDatabase.
     */
    public final RoomDatabase database;
    /**
     * Writes a whole entity with INSERT OR REPLACE. An insert that collides with an existing row
     * on the table's key removes the old row and stores the new one, instead of failing.
     */
    public final EntityInsertionAdapter<AccSung> insertionAdapter;
    /**
     * Only its delete path is used here. It matches rows by accId alone, so the other 22 fields of
     * the passed entity play no part.
     */
    public final EntityDeletionOrUpdateAdapter<AccSung> deletionAdapter;
    /**
     * A SharedSQLiteStatement compiles its SQL once and hands the same statement back from acquire
     * while no one else holds it. Each caller must therefore bind every parameter and call release
     * afterwards.
     */
    public final SharedSQLiteStatement updateLocalPathStatement;
    /**
     * Has the same effect as deletionAdapter, but it is keyed by a bare string instead of an
     * entity.
     */
    public final SharedSQLiteStatement deleteByAccIdStatement;
    /**
     * Takes no parameters, so it is acquired and executed without any binding.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only builds the statement wrappers. No SQL runs here, and each createQuery string is
     * compiled on first acquire.
     */
    public SungDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<AccSung>(database) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder numbers used in bind below:
                // localPath is 1, sungTime is 4, accId is 5, url is 10, the integer block runs
                // from 11 to 21 and fromSourceId is 23. A new column needs this list, the VALUES
                // placeholders and bind changed together.
                return "INSERT OR REPLACE INTO `AccSung` (`localPath`,`hqLocalPath`,`freeToken`,`sungTime`,`accId`,`songName`,`singerName`,`singerId`,`albumURL`,`url`,`duration`,`bitRate`,`fileSize`,`hasOriginal`,`playableCode`,`hasPitch`,`isHQ`,`hasMv`,`adjust`,`status`,`updateTime`,`formSource`,`fromSourceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // A null String field is stored as SQL NULL through bindNull. Only the String fields
            // are checked; the others are written with bindLong directly.
            @Override
            public void bind(SupportSQLiteStatement statement, AccSung entity) {
                if (entity.getLocalPath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getLocalPath());
                }
                if (entity.getHqLocalPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getHqLocalPath());
                }
                if (entity.getFreeToken() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFreeToken());
                }
                // sungTime is written as a long; it is the column the ordered reads sort on.
                statement.bindLong(4, entity.getSungTime());
                if (entity.getAccId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getAccId());
                }
                if (entity.getSongName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getSongName());
                }
                if (entity.getSingerName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getSingerName());
                }
                if (entity.getSingerId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getSingerId());
                }
                if (entity.getAlbumURL() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getAlbumURL());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getUrl());
                }
                // These values are widened to long because bindLong is the statement's only
                // integer binder. The readers narrow them back with getInt.
                statement.bindLong(11, (long) entity.getDuration());
                statement.bindLong(12, (long) entity.getBitRate());
                statement.bindLong(13, (long) entity.getFileSize());
                // Booleans are stored as 1 or 0. The readers treat any nonzero value as true, so a
                // stored 2 would also read back as true.
                statement.bindLong(14, entity.isHasOriginal() ? 1 : 0);
                statement.bindLong(15, (long) entity.getPlayableCode());
                statement.bindLong(16, entity.isHasPitch() ? 1 : 0);
                statement.bindLong(17, entity.isHQ() ? 1 : 0);
                statement.bindLong(18, entity.isHasMv() ? 1 : 0);
                statement.bindLong(19, (long) entity.getAdjust());
                statement.bindLong(20, (long) entity.getStatus());
                // updateTime keeps full long width, unlike the int-read fields before it.
                statement.bindLong(21, entity.getUpdateTime());
                if (entity.getFormSource() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getFormSource());
                }
                if (entity.getFromSourceId() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getFromSourceId());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AccSung>(database) {
            @Override
            public String createQuery() {
                // If accId is bound as NULL, the test accId = NULL is never true in SQL, so that
                // entity deletes nothing.
                return "DELETE FROM `AccSung` WHERE `accId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AccSung entity) {
                if (entity.getAccId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAccId());
                }
            }
        };
        this.updateLocalPathStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new path and placeholder 2 the id. That is the reverse of
                // updateLocalPath's parameter order, so the method binds localPath first.
                return "UPDATE accsung SET localPath=? WHERE accId = ?";
            }
        };
        this.deleteByAccIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes rows by id without needing a whole entity.
                return "DELETE FROM accsung WHERE accId = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so every row is removed.
                return "DELETE FROM accsung";
            }
        };
    }

    /**
     * Static accessor the anonymous Callables use to reach the database. It returns the field
     * itself, so they work on the same RoomDatabase as the synchronous methods.
     */
    public static RoomDatabase getDatabase(SungDaoImpl dao) {
        return dao.database;
    }

    /**
     * Runs one INSERT OR REPLACE in its own transaction. If the insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back. When called inside an
     * outer transaction, it joins that one, and the outcome depends on the outer commit.
     */
    @Override
    public void insert(AccSung item) {
        // Room's guard that this blocking call is not made from within a coroutine-based
        // transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter acquires, binds and releases its own shared statement, so no release
            // step appears here.
            this.insertionAdapter.insert(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes by the entity's accId through deletionAdapter. If no row matches, the table is left
     * unchanged and no error is raised.
     */
    @Override
    public void delete(AccSung item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Binds both values before opening the transaction, then executes the update. A null localPath
     * sets the column to NULL. A null accId matches no row and changes nothing.
     */
    @Override
    public void updateLocalPath(String accId, String localPath) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands back the shared compiled statement when no other caller holds it;
        // otherwise it compiles a fresh one.
        SupportSQLiteStatement stmt = this.updateLocalPathStatement.acquire();
        if (localPath == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, localPath);
        }
        if (accId == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, accId);
        }
        this.database.beginTransaction();
        try {
            // The count of affected rows is discarded, so the caller cannot tell whether any row
            // matched.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Runs after endTransaction in the finally block, so the statement returns to the pool
            // even when the update throws. Without release the shared statement would stay marked
            // in use, and every later acquire would compile a new one.
            this.updateLocalPathStatement.release(stmt);
        }
    }

    /**
     * Runs on the calling thread and returns at once. COUNT(accId) counts only rows whose accId is
     * not NULL, so rows stored with a null id are left out; an empty table gives 0.
     */
    @Override
    public int countAll() {
        // Takes a pooled query object with room for 0 bound arguments. It goes back to the pool
        // through release in the finally block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(accId) FROM accsung", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // COUNT always yields one row, so moveToFirst normally succeeds; the 0 fallback only
            // covers a cursor with no rows.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Builds the lookup now, but the query runs only when the Callable handed to
     * Maybe.fromCallable is invoked. The row is read at that time, not when this method is called.
     */
    @Override
    public io.reactivex.Maybe<AccSung> findByAccId(String accId) {
        // The Callable captures the bound id, so every subscription looks up the same accId.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM accsung WHERE accId = ?", 1);
        // A null id is bound as NULL, which matches no row. The Callable then returns null, and
        // Maybe.fromCallable treats a null result as completion without a value.
        if (accId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, accId);
        }
        // Every subscription calls call() again. A Maybe subscribed twice therefore queries twice
        // and can see different data each time.
        return io.reactivex.Maybe.fromCallable(new Callable<AccSung>() {
            @Override
            public AccSung call() {
                // The false argument tells DBUtil not to copy the cursor into memory first; the
                // null means there is no cancellation signal.
                Cursor _cursor = DBUtil.query(SungDaoImpl.getDatabase(SungDaoImpl.this), _statement, false, null);
                try {
                    // Column indices are looked up by name once per query, not once per row.
                    // getColumnIndexOrThrow raises an exception if any column is missing, which
                    // reaches the subscriber as a Maybe error.
                    int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
                    int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
                    int _cursorIndexOfSungTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sungTime");
                    int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
                    int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
                    int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
                    int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
                    int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
                    int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
                    int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
                    int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
                    int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
                    int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
                    int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
                    // Stays null when no row matches. Only the first row is read, even though the
                    // query has no LIMIT.
                    AccSung _result = null;
                    if (_cursor.moveToFirst()) {
                        _result = new AccSung();
                        _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                        _result.setHqLocalPath(_cursor.getString(_cursorIndexOfHqLocalPath));
                        _result.setFreeToken(_cursor.getString(_cursorIndexOfFreeToken));
                        // sungTime and updateTime are read with getLong; the other numeric columns
                        // use getInt, matching how they were written.
                        _result.setSungTime(_cursor.getLong(_cursorIndexOfSungTime));
                        _result.setAccId(_cursor.getString(_cursorIndexOfAccId));
                        _result.setSongName(_cursor.getString(_cursorIndexOfSongName));
                        _result.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
                        _result.setSingerId(_cursor.getString(_cursorIndexOfSingerId));
                        _result.setAlbumURL(_cursor.getString(_cursorIndexOfAlbumURL));
                        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                        _result.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
                        _result.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
                        // Uses getInt(...) != 0, the inverse of the 1/0 written by the insertion
                        // adapter.
                        _result.setHasOriginal(_cursor.getInt(_cursorIndexOfHasOriginal) != 0);
                        _result.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                        _result.setHasPitch(_cursor.getInt(_cursorIndexOfHasPitch) != 0);
                        _result.setHQ(_cursor.getInt(_cursorIndexOfIsHQ) != 0);
                        _result.setHasMv(_cursor.getInt(_cursorIndexOfHasMv) != 0);
                        _result.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
                        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                        _result.setFormSource(_cursor.getString(_cursorIndexOfFormSource));
                        _result.setFromSourceId(_cursor.getString(_cursorIndexOfFromSourceId));
                    }
                    return _result;
                } finally {
                    // The cursor is closed whether mapping succeeds or throws. The query object is
                    // not released here, because call() may run again.
                    _cursor.close();
                }
            }

            // The pooled query goes back only when this Callable is garbage collected. Until then
            // the bound statement stays intact for later subscriptions.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Same bind, transaction and release order as updateLocalPath, with one placeholder. A null
     * accId removes nothing.
     */
    @Override
    public void deleteByAccId(String accId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteByAccIdStatement.acquire();
        if (accId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, accId);
        }
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByAccIdStatement.release(stmt);
        }
    }

    /**
     * Empties the table in one transaction. An already empty table is not an error, and the number
     * of deleted rows is discarded.
     */
    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(stmt);
        }
    }

    /**
     * Returns every row ordered by sungTime, smallest first. Rows with equal sungTime come back in
     * an order SQLite does not fix. An empty table yields an empty list rather than an empty
     * Maybe, because the list returned is never null.
     */
    @Override
    public io.reactivex.Maybe<List<AccSung>> findAllAsc() {
        // With no parameters to bind, the query object is complete as soon as it is acquired.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM accsung ORDER BY sungTime ASC", 0);
        return io.reactivex.Maybe.fromCallable(new Callable<List<AccSung>>() {
            @Override
            public List<AccSung> call() {
                Cursor _cursor = DBUtil.query(SungDaoImpl.getDatabase(SungDaoImpl.this), _statement, false, null);
                try {
                    int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
                    int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
                    int _cursorIndexOfSungTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sungTime");
                    int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
                    int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
                    int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
                    int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
                    int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
                    int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
                    int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
                    int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
                    int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
                    int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
                    int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
                    // The list is sized from getCount so it does not grow while filling; a result
                    // of 40 rows reserves room for 40 up front.
                    List<AccSung> _result = new ArrayList<>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext both advances and
                    // tests. On an empty result it returns false at once and the loop body never
                    // runs.
                    while (_cursor.moveToNext()) {
                        AccSung _item = new AccSung();
                        _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                        _item.setHqLocalPath(_cursor.getString(_cursorIndexOfHqLocalPath));
                        _item.setFreeToken(_cursor.getString(_cursorIndexOfFreeToken));
                        _item.setSungTime(_cursor.getLong(_cursorIndexOfSungTime));
                        _item.setAccId(_cursor.getString(_cursorIndexOfAccId));
                        _item.setSongName(_cursor.getString(_cursorIndexOfSongName));
                        _item.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
                        _item.setSingerId(_cursor.getString(_cursorIndexOfSingerId));
                        _item.setAlbumURL(_cursor.getString(_cursorIndexOfAlbumURL));
                        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                        _item.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
                        _item.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
                        _item.setHasOriginal(_cursor.getInt(_cursorIndexOfHasOriginal) != 0);
                        _item.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                        _item.setHasPitch(_cursor.getInt(_cursorIndexOfHasPitch) != 0);
                        _item.setHQ(_cursor.getInt(_cursorIndexOfIsHQ) != 0);
                        _item.setHasMv(_cursor.getInt(_cursorIndexOfHasMv) != 0);
                        _item.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
                        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                        _item.setFormSource(_cursor.getString(_cursorIndexOfFormSource));
                        _item.setFromSourceId(_cursor.getString(_cursorIndexOfFromSourceId));
                        // Items are added in cursor order, so the list keeps the ascending
                        // sungTime order from the SQL.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Maps rows exactly as findAllAsc does but with the sort reversed, so the greatest sungTime
     * comes first; ties again have no fixed order.
     */
    @Override
    public io.reactivex.Maybe<List<AccSung>> findAllDesc() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM accsung ORDER BY sungTime DESC", 0);
        return io.reactivex.Maybe.fromCallable(new Callable<List<AccSung>>() {
            @Override
            public List<AccSung> call() {
                Cursor _cursor = DBUtil.query(SungDaoImpl.getDatabase(SungDaoImpl.this), _statement, false, null);
                try {
                    int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
                    int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
                    int _cursorIndexOfSungTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sungTime");
                    int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
                    int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
                    int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
                    int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
                    int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
                    int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
                    int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
                    int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
                    int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
                    int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
                    int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
                    // On an empty table getCount is 0, so an empty list with no reserved room is
                    // returned.
                    List<AccSung> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        AccSung _item = new AccSung();
                        _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                        _item.setHqLocalPath(_cursor.getString(_cursorIndexOfHqLocalPath));
                        _item.setFreeToken(_cursor.getString(_cursorIndexOfFreeToken));
                        _item.setSungTime(_cursor.getLong(_cursorIndexOfSungTime));
                        _item.setAccId(_cursor.getString(_cursorIndexOfAccId));
                        _item.setSongName(_cursor.getString(_cursorIndexOfSongName));
                        _item.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
                        _item.setSingerId(_cursor.getString(_cursorIndexOfSingerId));
                        _item.setAlbumURL(_cursor.getString(_cursorIndexOfAlbumURL));
                        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                        _item.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
                        _item.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
                        _item.setHasOriginal(_cursor.getInt(_cursorIndexOfHasOriginal) != 0);
                        _item.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                        _item.setHasPitch(_cursor.getInt(_cursorIndexOfHasPitch) != 0);
                        _item.setHQ(_cursor.getInt(_cursorIndexOfIsHQ) != 0);
                        _item.setHasMv(_cursor.getInt(_cursorIndexOfHasMv) != 0);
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
                _statement.release();
            }
        });
    }

    /**
     * Runs synchronously on the calling thread. LIMIT 1 lets SQLite return only the row with the
     * smallest sungTime, and an empty table returns null rather than throwing. When several rows
     * share that smallest sungTime, which one comes back is not fixed.
     */
    @Override
    public AccSung findEarliest() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AccSung ORDER BY sungTime ASC LIMIT 1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
            int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
            int _cursorIndexOfSungTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sungTime");
            int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
            int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
            int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
            int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
            int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
            int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
            int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
            int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
            int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
            int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
            AccSung _result = null;
            // LIMIT 1 leaves at most one row, so a single moveToFirst is enough.
            if (_cursor.moveToFirst()) {
                _result = new AccSung();
                _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                _result.setHqLocalPath(_cursor.getString(_cursorIndexOfHqLocalPath));
                _result.setFreeToken(_cursor.getString(_cursorIndexOfFreeToken));
                _result.setSungTime(_cursor.getLong(_cursorIndexOfSungTime));
                _result.setAccId(_cursor.getString(_cursorIndexOfAccId));
                _result.setSongName(_cursor.getString(_cursorIndexOfSongName));
                _result.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
                _result.setSingerId(_cursor.getString(_cursorIndexOfSingerId));
                _result.setAlbumURL(_cursor.getString(_cursorIndexOfAlbumURL));
                _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                _result.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
                _result.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
                _result.setHasOriginal(_cursor.getInt(_cursorIndexOfHasOriginal) != 0);
                _result.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                _result.setHasPitch(_cursor.getInt(_cursorIndexOfHasPitch) != 0);
                _result.setHQ(_cursor.getInt(_cursorIndexOfIsHQ) != 0);
                _result.setHasMv(_cursor.getInt(_cursorIndexOfHasMv) != 0);
                _result.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
                _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                _result.setFormSource(_cursor.getString(_cursorIndexOfFormSource));
                _result.setFromSourceId(_cursor.getString(_cursorIndexOfFromSourceId));
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike the Maybe-based reads, this query is released right after use, because
            // nothing will run it again.
            _statement.release();
        }
    }

    /**
     * Mirror of findEarliest using DESC. It returns the row with the greatest sungTime, or null on
     * an empty table.
     */
    @Override
    public AccSung findLatest() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AccSung ORDER BY sungTime DESC LIMIT 1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
            int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
            int _cursorIndexOfSungTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sungTime");
            int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
            int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
            int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
            int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
            int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
            int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
            int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
            int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
            int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
            int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
            // A caller must handle null here; there is no exception for an empty table.
            AccSung _result = null;
            if (_cursor.moveToFirst()) {
                _result = new AccSung();
                _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                _result.setHqLocalPath(_cursor.getString(_cursorIndexOfHqLocalPath));
                _result.setFreeToken(_cursor.getString(_cursorIndexOfFreeToken));
                _result.setSungTime(_cursor.getLong(_cursorIndexOfSungTime));
                _result.setAccId(_cursor.getString(_cursorIndexOfAccId));
                _result.setSongName(_cursor.getString(_cursorIndexOfSongName));
                _result.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
                _result.setSingerId(_cursor.getString(_cursorIndexOfSingerId));
                _result.setAlbumURL(_cursor.getString(_cursorIndexOfAlbumURL));
                _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                _result.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
                _result.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
                _result.setHasOriginal(_cursor.getInt(_cursorIndexOfHasOriginal) != 0);
                _result.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                _result.setHasPitch(_cursor.getInt(_cursorIndexOfHasPitch) != 0);
                _result.setHQ(_cursor.getInt(_cursorIndexOfIsHQ) != 0);
                _result.setHasMv(_cursor.getInt(_cursorIndexOfHasMv) != 0);
                _result.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
                _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                _result.setFormSource(_cursor.getString(_cursorIndexOfFormSource));
                _result.setFromSourceId(_cursor.getString(_cursorIndexOfFromSourceId));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * All entities are written under one transaction, so if any insert throws, none of them
     * remain. Each goes through the same INSERT OR REPLACE, so two entries in one call that
     * collide on the table's key leave only the later one. An empty array commits an empty
     * transaction and changes nothing.
     */
    @Override
    public void insertAll(AccSung... data) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Given an array, the adapter binds and executes its one shared statement once per
            // element, in array order.
            this.insertionAdapter.insert(data);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
