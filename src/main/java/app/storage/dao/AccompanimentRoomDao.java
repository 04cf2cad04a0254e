/*
 * Stores, updates, looks up and deletes AccompanimentInfo records in the SQLite table
 * AccompanimentInfo through Room, with accId as the lookup and delete key. The constructor builds
 * one reusable statement object for each write. Every write then follows the same path: check the
 * thread, open a transaction, run the statement, mark success, and end the transaction. If any
 * step throws, nothing is committed. The reads open a cursor, look up the 22 column indexes by
 * name, copy each row into a new AccompanimentInfo, and close the cursor. Booleans are stored as 1
 * or 0, and nullable strings are stored as SQL NULL.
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

import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AccompanimentRoomDao implements AccompanimentInfoDao {
    /**
     * Shared by every statement and query here; transactions on it are begun and ended only inside
     * single method calls, never across them.
     */
    public final RoomDatabase database;
    /**
     * Despite its name, it only issues DELETE by accId; no UPDATE statement is built for it.
     */
    public final EntityDeletionOrUpdateAdapter<AccompanimentInfo> deleteOrUpdateAdapter;
    public final SharedSQLiteStatement deleteAllStatement;
    /**
     * Writes all 22 columns with INSERT OR REPLACE. A row that clashes with an existing one on a
     * key or unique constraint replaces that row instead of failing.
     */
    public final EntityInsertionAdapter<AccompanimentInfo> insertAdapter;
    /**
     * The two path statements take their parameters in the same order: the new path first, then
     * the accId that selects the row.
     */
    public final SharedSQLiteStatement updateHqLocalPathStatement;
    public final SharedSQLiteStatement updateLocalPathStatement;

    /**
     * Only builds the statement objects; no SQL runs until a method is called, and Room compiles
     * each query from createQuery when the statement is first acquired.
     */
    public AccompanimentRoomDao(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<AccompanimentInfo>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, AccompanimentInfo value) {
                // Every nullable String column follows this pattern, because bindString does not
                // accept null; a null field becomes SQL NULL in that column.
                if (value.getAccId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getAccId());
                }
                if (value.getSongName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getSongName());
                }
                if (value.getSingerName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getSingerName());
                }
                if (value.getSingerId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getSingerId());
                }
                if (value.getAlbumURL() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAlbumURL());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getUrl());
                }
                // Primitive getters cannot be null, so these columns are always bound directly as
                // integers, with no null branch.
                statement.bindLong(7, value.getDuration());
                statement.bindLong(8, value.getBitRate());
                statement.bindLong(9, value.getFileSize());
                // Booleans are stored as 1 or 0. For example, hasPitch true and isHQ false put 1
                // in column 12 and 0 in column 13, and the readers turn any nonzero value back
                // into true.
                statement.bindLong(10, value.isHasOriginal() ? 1L : 0L);
                statement.bindLong(11, value.getPlayableCode());
                statement.bindLong(12, value.isHasPitch() ? 1L : 0L);
                statement.bindLong(13, value.isHQ() ? 1L : 0L);
                statement.bindLong(14, value.isHasMv() ? 1L : 0L);
                statement.bindLong(15, value.getAdjust());
                statement.bindLong(16, value.getStatus());
                statement.bindLong(17, value.getUpdateTime());
                if (value.getLocalPath() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getLocalPath());
                }
                if (value.getHqLocalPath() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getHqLocalPath());
                }
                if (value.getFreeToken() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getFreeToken());
                }
                if (value.getFormSource() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getFormSource());
                }
                if (value.getFromSourceId() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getFromSourceId());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // The placeholder positions 1 to 22 in bind above must match this column list
                // exactly. Reordering either one alone would silently write values into the wrong
                // columns.
                return "INSERT OR REPLACE INTO `AccompanimentInfo` (`accId`,`songName`,`singerName`,`singerId`,`albumURL`,`url`,`duration`,`bitRate`,`fileSize`,`hasOriginal`,`playableCode`,`hasPitch`,`isHQ`,`hasMv`,`adjust`,`status`,`updateTime`,`localPath`,`hqLocalPath`,`freeToken`,`formSource`,`fromSourceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<AccompanimentInfo>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, AccompanimentInfo value) {
                // Only the accId is bound, so a delete removes whatever row has that accId,
                // whatever the object's other fields hold.
                if (value.getAccId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getAccId());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM `AccompanimentInfo` WHERE `accId` = ?";
            }
        };
        // SQLite table names are case-insensitive, so accompanimentinfo here names the same table
        // as AccompanimentInfo in the insert and delete statements.
        this.updateLocalPathStatement = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE accompanimentinfo SET localPath=? WHERE accId = ?";
            }
        };
        this.updateHqLocalPathStatement = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE accompanimentinfo SET hqLocalPath=? WHERE accId = ?";
            }
        };
        // Takes no parameters and empties the table in a single statement.
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM accompanimentinfo";
            }
        };
    }

    /**
     * Inserts or replaces one record inside its own transaction.
     */
    @Override // app.storage.dao.AccompanimentInfoDao
    public void insert(AccompanimentInfo accompaniment) {
        // A Room check that throws if this thread is inside a suspending (coroutine) transaction,
        // where a blocking call like this one is not allowed.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(accompaniment);
            // If insert throws, this line is skipped and endTransaction rolls the write back.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction is always closed, whether it is committed or
            // rolled back.
            this.database.endTransaction();
        }
    }

    /**
     * All records go through one transaction, so if one insert fails, none of them is kept. An
     * empty array executes no statement and commits an empty transaction.
     */
    @Override // app.storage.dao.AccompanimentInfoDao
    public void insertAll(AccompanimentInfo... accompaniments) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(accompaniments);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes the row whose accId matches the given object. If no row matches, nothing is deleted
     * and no error is raised.
     */
    @Override // app.storage.dao.AccompanimentInfoDao
    public void delete(AccompanimentInfo accompaniment) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteOrUpdateAdapter.handle(accompaniment);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Sets only the localPath column of the row with this accId; an unknown accId updates zero
     * rows without error.
     */
    @Override // app.storage.dao.AccompanimentInfoDao
    public void updateLocalPath(String localPath, String accId) {
        this.database.assertNotSuspendingTransaction();
        // Takes the shared statement; it must be handed back through release in the finally block
        // so the next caller can reuse it.
        SupportSQLiteStatement _stmt = this.updateLocalPathStatement.acquire();
        // A null path stores SQL NULL in the column.
        if (localPath == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, localPath);
        }
        // A null accId binds NULL, and accId = NULL is never true in SQL, so no row is updated.
        if (accId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, accId);
        }
        // Parameters are bound before the transaction opens; only the execution itself is inside
        // the transaction.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction, even when execution throws, so a failed update does
            // not leave the shared statement held.
            this.updateLocalPathStatement.release(_stmt);
        }
    }

    /**
     * Same flow as updateLocalPath, but writes the hqLocalPath column through its own shared
     * statement.
     */
    @Override // app.storage.dao.AccompanimentInfoDao
    public void updateHqLocalPath(String hqLocalPath, String accId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateHqLocalPathStatement.acquire();
        if (hqLocalPath == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, hqLocalPath);
        }
        if (accId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, accId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateHqLocalPathStatement.release(_stmt);
        }
    }

    /**
     * Unlike the other methods, it returns without touching the database. The query runs later,
     * when the returned Maybe is subscribed to.
     */
    @Override // app.storage.dao.AccompanimentInfoDao
    public io.reactivex.Maybe<AccompanimentInfo> findByAccId(String accId) {
        // The 1 is the number of parameters the query takes; the accId is bound right away, at
        // call time.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM accompanimentinfo WHERE accId = ?", 1);
        if (accId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, accId);
        }
        // The statement is captured by the anonymous Callable, so every subscription runs the same
        // bound query again.
        return io.reactivex.Maybe.fromCallable(new Callable<AccompanimentInfo>() {
            // The query is released once the deferred source is collected.
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override // java.util.concurrent.Callable
            public AccompanimentInfo call() {
                AccompanimentInfo _result = null;
                Cursor _cursor = DBUtil.query(AccompanimentRoomDao.this.database, _statement, false, null);
                try {
                    // Indexes are looked up by name and throw if a column is missing. A schema
                    // rename therefore fails here instead of reading the wrong column.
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
                    int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
                    int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
                    int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
                    // Only the first matching row is read. An empty cursor leaves _result null.
                    if (_cursor.moveToFirst()) {
                        _result = new AccompanimentInfo();
                        _result.setAccId(_cursor.getString(_cursorIndexOfAccId));
                        _result.setSongName(_cursor.getString(_cursorIndexOfSongName));
                        _result.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
                        _result.setSingerId(_cursor.getString(_cursorIndexOfSingerId));
                        _result.setAlbumURL(_cursor.getString(_cursorIndexOfAlbumURL));
                        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                        _result.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
                        _result.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
                        // A stored 0 reads back as false, and any other integer reads back as
                        // true.
                        _result.setHasOriginal(_cursor.getInt(_cursorIndexOfHasOriginal) != 0);
                        _result.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                        _result.setHasPitch(_cursor.getInt(_cursorIndexOfHasPitch) != 0);
                        _result.setHQ(_cursor.getInt(_cursorIndexOfIsHQ) != 0);
                        _result.setHasMv(_cursor.getInt(_cursorIndexOfHasMv) != 0);
                        _result.setAdjust(_cursor.getInt(_cursorIndexOfAdjust));
                        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        // updateTime is the only numeric column read back with getLong; the other
                        // numbers go through getInt.
                        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                        _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                        _result.setHqLocalPath(_cursor.getString(_cursorIndexOfHqLocalPath));
                        _result.setFreeToken(_cursor.getString(_cursorIndexOfFreeToken));
                        _result.setFormSource(_cursor.getString(_cursorIndexOfFormSource));
                        _result.setFromSourceId(_cursor.getString(_cursorIndexOfFromSourceId));
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, including when a column lookup throws.
                    // The statement is not released here.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Blocking version of findByAccId; it returns the record or null on the calling thread.
     */
    @Override // app.storage.dao.AccompanimentInfoDao
    public AccompanimentInfo findFirstByAccId(String accId) {
        // LIMIT 1 stops the database after one match; the code below reads only the first row in
        // either case.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM accompanimentinfo WHERE accId = ? LIMIT 1", 1);
        if (accId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, accId);
        }
        // The check comes after binding, so a rejected call still leaves the acquired query
        // unreleased. The finally block below only covers the steps after this line.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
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
            int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
            int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
            int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
            AccompanimentInfo _result = null;
            // If no row matches, moveToFirst returns false and the method returns null rather than
            // throwing.
            if (_cursor.moveToFirst()) {
                _result = new AccompanimentInfo();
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
                _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                _result.setHqLocalPath(_cursor.getString(_cursorIndexOfHqLocalPath));
                _result.setFreeToken(_cursor.getString(_cursorIndexOfFreeToken));
                _result.setFormSource(_cursor.getString(_cursorIndexOfFormSource));
                _result.setFromSourceId(_cursor.getString(_cursorIndexOfFromSourceId));
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, so the query is returned to reuse
            // only once nothing reads from it.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads every record, in whatever order the table returns them, since the query has no ORDER
     * BY.
     */
    @Override // app.storage.dao.AccompanimentInfoDao
    public List<AccompanimentInfo> getAll() {
        // 0 means the query takes no parameters.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM accompanimentinfo", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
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
            int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
            int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
            int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
            // Pre-sized to the row count so adding items never grows the array. An empty table
            // gives an empty list, never null.
            List<AccompanimentInfo> _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once, starting
            // with the first.
            while (_cursor.moveToNext()) {
                AccompanimentInfo _item = new AccompanimentInfo();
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
                _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                _item.setHqLocalPath(_cursor.getString(_cursorIndexOfHqLocalPath));
                _item.setFreeToken(_cursor.getString(_cursorIndexOfFreeToken));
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
     * Removes every record in one transaction; on an empty table it succeeds with zero rows
     * affected.
     */
    @Override // app.storage.dao.AccompanimentInfoDao
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }
}
