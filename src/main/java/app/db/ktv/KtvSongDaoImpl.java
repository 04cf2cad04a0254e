/*
 * Stores and reads KtvSongBean records in the SQLite table ktv_song_bean through Room, flattening
 * each bean and its nested Accompaniment into one row of 25 columns and rebuilding them on the way
 * back. Writes go through three entity adapters and one shared delete statement, each wrapped in
 * its own transaction on the calling thread, so a failure part way through rolls the whole call
 * back. Every read uses the same mapping: it looks up each column index by name, fills the six
 * columns the bean owns, and rebuilds the Accompaniment only when at least one of its nineteen
 * columns is non-NULL. getAll and getById query once and return directly, observeAllFlowable
 * re-runs its query whenever the table changes, and observeAll runs it once per subscription. The
 * bind order in the write adapters must follow the column lists in their SQL, and the read code
 * must use the same column names.
 */
package app.db.ktv;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

/**
 * Room DAO for KtvSongBean rows. It holds no state of its own beyond the database and the prepared
 * adapters and statement built once in the constructor, which every call reuses.
 */
public final class KtvSongDaoImpl implements KtvSongDao {
    /**
     * Database every adapter, statement and query in this class runs against; it also supplies the
     * transaction calls each write method wraps around its work.
     */
    public final RoomDatabase database;

    /**
     * Writes whole beans with INSERT OR REPLACE. It is used by both insertAll and insert, so a
     * change to its column list or bind order affects both.
     */
    public final EntityInsertionAdapter<KtvSongBean> insertionAdapter;

    /**
     * Deletes a bean by matching only its id; the other fields of the passed bean are ignored.
     */
    public final EntityDeletionOrUpdateAdapter<KtvSongBean> deleteAdapter;

    /**
     * Rewrites every column of the row whose id matches the bean's id, binding 26 arguments where
     * the id appears twice.
     */
    public final EntityDeletionOrUpdateAdapter<KtvSongBean> updateAdapter;

    /**
     * Reusable compiled DELETE by id, handed out by acquire and returned with release so repeated
     * deleteById calls can share it.
     */
    public final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Builds all adapters and the shared statement up front; none of them touch the database until
     * a DAO method calls them.
     */
    public KtvSongDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<KtvSongBean>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a fresh bean with id 0 gets a row id
                // chosen by SQLite when id is the integer primary key, while a nonzero id replaces
                // any existing row with that id.
                return "INSERT OR REPLACE INTO `ktv_song_bean` (`id`,`topTime`,`insertionTime`,`clickedLabel`,`sourceApi`,`sourceId`,`accId`,`songName`,`singerId`,`singerName`,`albumImg`,`duration`,`bitRate`,`hasOrigin`,`hasPitch`,`isHQ`,`hasMv`,`weight`,`freeToken`,`songHot`,`formSource`,`fromSourceId`,`playableCode`,`albumImgLarge`,`song_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, KtvSongBean value) {
                // Bind indexes are 1-based and follow the column list in createQuery one for one;
                // inserting a column there means shifting every later index here.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getTopTime());
                stmt.bindLong(3, value.getInsertionTime());
                // Booleans are stored as the integers 1 and 0, and the read code turns any nonzero
                // value back into true.
                stmt.bindLong(4, value.isClickedLabel() ? 1 : 0);
                // Null strings must be bound with bindNull because the statement has no way to
                // bind a Java null string directly.
                if (value.getSourceApi() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSourceApi());
                }
                if (value.getSourceId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSourceId());
                }

                // Read once into a local so the nineteen Accompaniment fields all come from the
                // same object and the null check happens only once.
                final Accompaniment _tmpAccompaniment = value.getAccompaniment();
                if (_tmpAccompaniment != null) {
                    if (_tmpAccompaniment.accId == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, _tmpAccompaniment.accId);
                    }
                    if (_tmpAccompaniment.songName == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, _tmpAccompaniment.songName);
                    }
                    if (_tmpAccompaniment.singerId == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindString(9, _tmpAccompaniment.singerId);
                    }
                    if (_tmpAccompaniment.singerName == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmpAccompaniment.singerName);
                    }
                    if (_tmpAccompaniment.albumImg == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, _tmpAccompaniment.albumImg);
                    }
                    // Numeric and boolean Accompaniment fields are always bound as numbers, even
                    // when 0 or false, so a non-null Accompaniment never leaves all nineteen
                    // columns NULL. For example, an Accompaniment with every string null still
                    // writes duration 0, the reader sees a non-NULL duration, and it rebuilds an
                    // Accompaniment rather than returning null.
                    stmt.bindLong(12, _tmpAccompaniment.duration);
                    stmt.bindLong(13, _tmpAccompaniment.bitRate);
                    stmt.bindLong(14, _tmpAccompaniment.hasOrigin ? 1 : 0);
                    stmt.bindLong(15, _tmpAccompaniment.hasPitch ? 1 : 0);
                    stmt.bindLong(16, _tmpAccompaniment.isHQ ? 1 : 0);
                    stmt.bindLong(17, _tmpAccompaniment.hasMv ? 1 : 0);
                    stmt.bindLong(18, _tmpAccompaniment.weight);
                    if (_tmpAccompaniment.freeToken == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, _tmpAccompaniment.freeToken);
                    }
                    stmt.bindLong(20, _tmpAccompaniment.songHot);
                    if (_tmpAccompaniment.formSource == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindString(21, _tmpAccompaniment.formSource);
                    }
                    if (_tmpAccompaniment.fromSourceId == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindString(22, _tmpAccompaniment.fromSourceId);
                    }
                    stmt.bindLong(23, _tmpAccompaniment.playableCode);
                    if (_tmpAccompaniment.albumImgLarge == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindString(24, _tmpAccompaniment.albumImgLarge);
                    }
                    if (_tmpAccompaniment.songId == null) {
                        stmt.bindNull(25);
                    } else {
                        stmt.bindString(25, _tmpAccompaniment.songId);
                    }
                } else {
                    // A missing Accompaniment stores NULL in all nineteen columns, including the
                    // numeric ones, which is exactly the pattern the readers treat as no
                    // Accompaniment.
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<KtvSongBean>(database) {
            @Override
            public String createQuery() {
                // Matches on id alone, so a bean whose id has no row deletes nothing and does not
                // raise an error.
                return "DELETE FROM `ktv_song_bean` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, KtvSongBean value) {
                // Only the bean's id is bound, so its other fields do not affect which row is
                // deleted.
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtvSongBean>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a constraint conflict during the update replace the conflicting
                // row instead of aborting; a bean whose id has no row updates nothing.
                return "UPDATE OR REPLACE `ktv_song_bean` SET `id` = ?,`topTime` = ?,`insertionTime` = ?,`clickedLabel` = ?,`sourceApi` = ?,`sourceId` = ?,`accId` = ?,`songName` = ?,`singerId` = ?,`singerName` = ?,`albumImg` = ?,`duration` = ?,`bitRate` = ?,`hasOrigin` = ?,`hasPitch` = ?,`isHQ` = ?,`hasMv` = ?,`weight` = ?,`freeToken` = ?,`songHot` = ?,`formSource` = ?,`fromSourceId` = ?,`playableCode` = ?,`albumImgLarge` = ?,`song_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, KtvSongBean value) {
                // Indexes 1 to 25 mirror the insertion adapter's binding exactly, so both adapters
                // write a bean the same way.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getTopTime());
                stmt.bindLong(3, value.getInsertionTime());
                stmt.bindLong(4, value.isClickedLabel() ? 1 : 0);
                if (value.getSourceApi() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSourceApi());
                }
                if (value.getSourceId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSourceId());
                }

                final Accompaniment _tmpAccompaniment = value.getAccompaniment();
                if (_tmpAccompaniment != null) {
                    if (_tmpAccompaniment.accId == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, _tmpAccompaniment.accId);
                    }
                    if (_tmpAccompaniment.songName == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, _tmpAccompaniment.songName);
                    }
                    if (_tmpAccompaniment.singerId == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindString(9, _tmpAccompaniment.singerId);
                    }
                    if (_tmpAccompaniment.singerName == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmpAccompaniment.singerName);
                    }
                    if (_tmpAccompaniment.albumImg == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, _tmpAccompaniment.albumImg);
                    }
                    stmt.bindLong(12, _tmpAccompaniment.duration);
                    stmt.bindLong(13, _tmpAccompaniment.bitRate);
                    stmt.bindLong(14, _tmpAccompaniment.hasOrigin ? 1 : 0);
                    stmt.bindLong(15, _tmpAccompaniment.hasPitch ? 1 : 0);
                    stmt.bindLong(16, _tmpAccompaniment.isHQ ? 1 : 0);
                    stmt.bindLong(17, _tmpAccompaniment.hasMv ? 1 : 0);
                    stmt.bindLong(18, _tmpAccompaniment.weight);
                    if (_tmpAccompaniment.freeToken == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, _tmpAccompaniment.freeToken);
                    }
                    stmt.bindLong(20, _tmpAccompaniment.songHot);
                    if (_tmpAccompaniment.formSource == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindString(21, _tmpAccompaniment.formSource);
                    }
                    if (_tmpAccompaniment.fromSourceId == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindString(22, _tmpAccompaniment.fromSourceId);
                    }
                    stmt.bindLong(23, _tmpAccompaniment.playableCode);
                    if (_tmpAccompaniment.albumImgLarge == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindString(24, _tmpAccompaniment.albumImgLarge);
                    }
                    if (_tmpAccompaniment.songId == null) {
                        stmt.bindNull(25);
                    } else {
                        stmt.bindString(25, _tmpAccompaniment.songId);
                    }
                } else {
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                }
                // The id bound for the WHERE clause is the same value bound to column 1, so an
                // update never changes a row's id.
                stmt.bindLong(26, value.getId());
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Bound and run by deleteById; it uses plain column names because no identifiers
                // here need quoting.
                return "DELETE FROM ktv_song_bean WHERE id = ?";
            }
        };
    }

    @Override
    public void insertAll(List<KtvSongBean> ktvSongBeans) {
        // Room check that rejects a blocking call made while a suspending transaction is open on
        // this database.
        database.assertNotSuspendingTransaction();
        // Opening the transaction before the loop of inserts means either every bean is stored or,
        // if one fails, none are.
        database.beginTransaction();
        try {
            // Each bean in the list is bound and executed in turn; a bean whose nonzero id already
            // exists replaces that row. An empty list runs nothing and commits an empty
            // transaction.
            insertionAdapter.insert(ktvSongBeans);
            // Marking success before endTransaction is what makes endTransaction commit; an
            // exception skips this line, so the finally block rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Flowable<List<KtvSongBean>> observeAllFlowable() {
        // No ORDER BY, so subscribers get rows in whatever order SQLite returns them, unlike
        // getAll.
        final String _sql = "SELECT * FROM ktv_song_bean";
        // Pooled query holder with no arguments; the callable below holds onto it for as long as
        // the Flowable may re-run the query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table name array registers which table's changes re-trigger the callable; every
        // committed write to ktv_song_bean then makes the Flowable emit a fresh full list.
        return RxRoom.createFlowable(database, false, new String[]{"ktv_song_bean"}, new Callable<List<KtvSongBean>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<KtvSongBean> call() throws Exception {
                // Runs on the thread that drives the Flowable; the false argument asks for no
                // cancellation signal.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indexes are looked up by name once per query rather than per row; a renamed
                    // or missing column throws here before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
                    final int _cursorIndexOfInsertionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertionTime");
                    final int _cursorIndexOfClickedLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "clickedLabel");
                    final int _cursorIndexOfSourceApi = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceApi");
                    final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
                    final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
                    final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
                    final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
                    final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
                    final int _cursorIndexOfHasOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOrigin");
                    final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
                    final int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
                    final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
                    final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
                    final int _cursorIndexOfSongHot = CursorUtil.getColumnIndexOrThrow(_cursor, "songHot");
                    final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
                    final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
                    final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
                    final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
                    // Sized from the row count so the list does not grow while rows are added; an
                    // empty table yields an empty list, never null.
                    final List<KtvSongBean> _result = new ArrayList<KtvSongBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final KtvSongBean _item;
                        final Accompaniment _tmpAccompaniment;
                        // The embedded accompaniment is only built when at least one of its columns is set
                        if (!(_cursor.isNull(_cursorIndexOfAccId) && _cursor.isNull(_cursorIndexOfSongName) && _cursor.isNull(_cursorIndexOfSingerId) && _cursor.isNull(_cursorIndexOfSingerName) && _cursor.isNull(_cursorIndexOfAlbumImg) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfBitRate) && _cursor.isNull(_cursorIndexOfHasOrigin) && _cursor.isNull(_cursorIndexOfHasPitch) && _cursor.isNull(_cursorIndexOfIsHQ) && _cursor.isNull(_cursorIndexOfHasMv) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfFreeToken) && _cursor.isNull(_cursorIndexOfSongHot) && _cursor.isNull(_cursorIndexOfFormSource) && _cursor.isNull(_cursorIndexOfFromSourceId) && _cursor.isNull(_cursorIndexOfPlayableCode) && _cursor.isNull(_cursorIndexOfAlbumImgLarge) && _cursor.isNull(_cursorIndexOfSongId))) {
                            // Reached when any of the nineteen columns is non-NULL; other columns
                            // of the same group may still be NULL.
                            _tmpAccompaniment = new Accompaniment();
                            _tmpAccompaniment.accId = _cursor.getString(_cursorIndexOfAccId);
                            _tmpAccompaniment.songName = _cursor.getString(_cursorIndexOfSongName);
                            _tmpAccompaniment.singerId = _cursor.getString(_cursorIndexOfSingerId);
                            _tmpAccompaniment.singerName = _cursor.getString(_cursorIndexOfSingerName);
                            _tmpAccompaniment.albumImg = _cursor.getString(_cursorIndexOfAlbumImg);
                            // Numeric fields are read with getInt or getLong on columns the insert
                            // bound as numbers; for a row written with a null Accompaniment this
                            // branch is not taken, so these reads never see that row's NULLs.
                            _tmpAccompaniment.duration = _cursor.getInt(_cursorIndexOfDuration);
                            _tmpAccompaniment.bitRate = _cursor.getInt(_cursorIndexOfBitRate);
                            _tmpAccompaniment.hasOrigin = _cursor.getInt(_cursorIndexOfHasOrigin) != 0;
                            _tmpAccompaniment.hasPitch = _cursor.getInt(_cursorIndexOfHasPitch) != 0;
                            _tmpAccompaniment.isHQ = _cursor.getInt(_cursorIndexOfIsHQ) != 0;
                            _tmpAccompaniment.hasMv = _cursor.getInt(_cursorIndexOfHasMv) != 0;
                            // weight is read as a long while the other counts use getInt, matching
                            // the field types they are assigned to.
                            _tmpAccompaniment.weight = _cursor.getLong(_cursorIndexOfWeight);
                            _tmpAccompaniment.freeToken = _cursor.getString(_cursorIndexOfFreeToken);
                            _tmpAccompaniment.songHot = _cursor.getInt(_cursorIndexOfSongHot);
                            _tmpAccompaniment.formSource = _cursor.getString(_cursorIndexOfFormSource);
                            _tmpAccompaniment.fromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
                            _tmpAccompaniment.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
                            _tmpAccompaniment.albumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
                            _tmpAccompaniment.songId = _cursor.getString(_cursorIndexOfSongId);
                        } else {
                            // All nineteen columns NULL is the pattern a null Accompaniment
                            // writes, so this restores null rather than an empty object.
                            _tmpAccompaniment = null;
                        }
                        // The bean is built after its Accompaniment so that setAccompaniment
                        // receives the finished object or null.
                        _item = new KtvSongBean();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpTopTime;
                        _tmpTopTime = _cursor.getLong(_cursorIndexOfTopTime);
                        _item.setTopTime(_tmpTopTime);
                        final long _tmpInsertionTime;
                        _tmpInsertionTime = _cursor.getLong(_cursorIndexOfInsertionTime);
                        _item.setInsertionTime(_tmpInsertionTime);
                        final boolean _tmpClickedLabel;
                        // Any nonzero stored value, not only 1, reads as true.
                        _tmpClickedLabel = _cursor.getInt(_cursorIndexOfClickedLabel) != 0;
                        _item.setClickedLabel(_tmpClickedLabel);
                        final String _tmpSourceApi;
                        _tmpSourceApi = _cursor.getString(_cursorIndexOfSourceApi);
                        _item.setSourceApi(_tmpSourceApi);
                        final String _tmpSourceId;
                        _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
                        _item.setSourceId(_tmpSourceId);
                        // Attaches the nested object, or null, decided above.
                        _item.setAccompaniment(_tmpAccompaniment);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every exit path, but the statement is kept for the
                    // next run; see finalize.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public long insert(KtvSongBean ktvSongBean) {
        long _result;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the SQLite row id of the stored row; for a bean with id 0 this is the newly
            // assigned id, which the caller must set on the bean itself if it needs it.
            _result = insertionAdapter.insertAndReturnId(ktvSongBean);
            database.setTransactionSuccessful();
        } finally {
            // Runs even when the insert throws; without setTransactionSuccessful having run, it
            // rolls back and the exception propagates with no id returned.
            database.endTransaction();
        }
        return _result;
    }

    @Override
    public void update(KtvSongBean ktvSongBean) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The number of affected rows is discarded, so callers cannot tell whether a row with
            // this id existed.
            updateAdapter.handle(ktvSongBean);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(List<KtvSongBean> ktvSongBeans) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the id-based delete once per bean; beans whose ids have no row, or repeated
            // ids, simply affect nothing.
            deleteAdapter.handleMultiple(ktvSongBeans);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(long id) {
        database.assertNotSuspendingTransaction();
        // Takes the shared compiled statement, or a fresh one if another caller is using it, so
        // concurrent calls do not overwrite each other's bound id.
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        // The id is bound before the transaction opens; binding only touches the statement, not
        // the database.
        _stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
            // Returns the count of deleted rows, which is discarded here.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after endTransaction and inside finally so the statement goes back for
            // reuse even when the delete throws.
            deleteByIdStatement.release(_stmt);
        }
    }

    @Override
    public List<KtvSongBean> getAll() {
        // Sorted by topTime descending, so rows with larger topTime values come first; ties keep
        // SQLite's order.
        final String _sql = "SELECT * FROM ktv_song_bean ORDER BY topTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // Runs the query immediately; the false argument asks for no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
            final int _cursorIndexOfInsertionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertionTime");
            final int _cursorIndexOfClickedLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "clickedLabel");
            final int _cursorIndexOfSourceApi = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceApi");
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
            final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
            final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
            final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
            final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
            final int _cursorIndexOfHasOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOrigin");
            final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
            final int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
            final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
            final int _cursorIndexOfSongHot = CursorUtil.getColumnIndexOrThrow(_cursor, "songHot");
            final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
            final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
            final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
            final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
            // Presized from the cursor's row count; no rows gives an empty list.
            final List<KtvSongBean> _result = new ArrayList<KtvSongBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final KtvSongBean _item;
                final Accompaniment _tmpAccompaniment;
                // Same all-NULL test as the other readers: any non-NULL Accompaniment column means
                // an Accompaniment is built.
                if (!(_cursor.isNull(_cursorIndexOfAccId) && _cursor.isNull(_cursorIndexOfSongName) && _cursor.isNull(_cursorIndexOfSingerId) && _cursor.isNull(_cursorIndexOfSingerName) && _cursor.isNull(_cursorIndexOfAlbumImg) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfBitRate) && _cursor.isNull(_cursorIndexOfHasOrigin) && _cursor.isNull(_cursorIndexOfHasPitch) && _cursor.isNull(_cursorIndexOfIsHQ) && _cursor.isNull(_cursorIndexOfHasMv) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfFreeToken) && _cursor.isNull(_cursorIndexOfSongHot) && _cursor.isNull(_cursorIndexOfFormSource) && _cursor.isNull(_cursorIndexOfFromSourceId) && _cursor.isNull(_cursorIndexOfPlayableCode) && _cursor.isNull(_cursorIndexOfAlbumImgLarge) && _cursor.isNull(_cursorIndexOfSongId))) {
                    _tmpAccompaniment = new Accompaniment();
                    _tmpAccompaniment.accId = _cursor.getString(_cursorIndexOfAccId);
                    _tmpAccompaniment.songName = _cursor.getString(_cursorIndexOfSongName);
                    _tmpAccompaniment.singerId = _cursor.getString(_cursorIndexOfSingerId);
                    _tmpAccompaniment.singerName = _cursor.getString(_cursorIndexOfSingerName);
                    _tmpAccompaniment.albumImg = _cursor.getString(_cursorIndexOfAlbumImg);
                    _tmpAccompaniment.duration = _cursor.getInt(_cursorIndexOfDuration);
                    _tmpAccompaniment.bitRate = _cursor.getInt(_cursorIndexOfBitRate);
                    _tmpAccompaniment.hasOrigin = _cursor.getInt(_cursorIndexOfHasOrigin) != 0;
                    _tmpAccompaniment.hasPitch = _cursor.getInt(_cursorIndexOfHasPitch) != 0;
                    _tmpAccompaniment.isHQ = _cursor.getInt(_cursorIndexOfIsHQ) != 0;
                    _tmpAccompaniment.hasMv = _cursor.getInt(_cursorIndexOfHasMv) != 0;
                    _tmpAccompaniment.weight = _cursor.getLong(_cursorIndexOfWeight);
                    _tmpAccompaniment.freeToken = _cursor.getString(_cursorIndexOfFreeToken);
                    _tmpAccompaniment.songHot = _cursor.getInt(_cursorIndexOfSongHot);
                    _tmpAccompaniment.formSource = _cursor.getString(_cursorIndexOfFormSource);
                    _tmpAccompaniment.fromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
                    _tmpAccompaniment.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
                    _tmpAccompaniment.albumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
                    _tmpAccompaniment.songId = _cursor.getString(_cursorIndexOfSongId);
                } else {
                    _tmpAccompaniment = null;
                }
                _item = new KtvSongBean();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpTopTime;
                _tmpTopTime = _cursor.getLong(_cursorIndexOfTopTime);
                _item.setTopTime(_tmpTopTime);
                final long _tmpInsertionTime;
                _tmpInsertionTime = _cursor.getLong(_cursorIndexOfInsertionTime);
                _item.setInsertionTime(_tmpInsertionTime);
                final boolean _tmpClickedLabel;
                _tmpClickedLabel = _cursor.getInt(_cursorIndexOfClickedLabel) != 0;
                _item.setClickedLabel(_tmpClickedLabel);
                final String _tmpSourceApi;
                _tmpSourceApi = _cursor.getString(_cursorIndexOfSourceApi);
                _item.setSourceApi(_tmpSourceApi);
                final String _tmpSourceId;
                _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
                _item.setSourceId(_tmpSourceId);
                _item.setAccompaniment(_tmpAccompaniment);
                _result.add(_item);
            }
            // Returned while the finally block still runs, so the caller receives a list backed by
            // no open cursor.
            return _result;
        } finally {
            _cursor.close();
            // Unlike the observable readers, this query runs only once, so the pooled statement is
            // returned right after use.
            _statement.release();
        }
    }

    @Override
    public Maybe<List<KtvSongBean>> observeAll() {
        final String _sql = "SELECT * FROM ktv_song_bean";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The callable only runs when a subscriber arrives, on whatever scheduler the subscriber
        // chooses, and each subscription runs it again.
        return Maybe.fromCallable(new Callable<List<KtvSongBean>>() {
            @Override
            public void finalize() {
                // Released on garbage collection rather than after call, because each new
                // subscription reuses this same statement.
                _statement.release();
            }

            @Override
            public List<KtvSongBean> call() throws Exception {
                // Every subscription opens a new cursor, so two subscribers each get their own
                // independent list.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
                    final int _cursorIndexOfInsertionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertionTime");
                    final int _cursorIndexOfClickedLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "clickedLabel");
                    final int _cursorIndexOfSourceApi = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceApi");
                    final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
                    final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
                    final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
                    final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
                    final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
                    final int _cursorIndexOfHasOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOrigin");
                    final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
                    final int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
                    final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
                    final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
                    final int _cursorIndexOfSongHot = CursorUtil.getColumnIndexOrThrow(_cursor, "songHot");
                    final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
                    final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
                    final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
                    final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
                    final List<KtvSongBean> _result = new ArrayList<KtvSongBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final KtvSongBean _item;
                        final Accompaniment _tmpAccompaniment;
                        if (!(_cursor.isNull(_cursorIndexOfAccId) && _cursor.isNull(_cursorIndexOfSongName) && _cursor.isNull(_cursorIndexOfSingerId) && _cursor.isNull(_cursorIndexOfSingerName) && _cursor.isNull(_cursorIndexOfAlbumImg) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfBitRate) && _cursor.isNull(_cursorIndexOfHasOrigin) && _cursor.isNull(_cursorIndexOfHasPitch) && _cursor.isNull(_cursorIndexOfIsHQ) && _cursor.isNull(_cursorIndexOfHasMv) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfFreeToken) && _cursor.isNull(_cursorIndexOfSongHot) && _cursor.isNull(_cursorIndexOfFormSource) && _cursor.isNull(_cursorIndexOfFromSourceId) && _cursor.isNull(_cursorIndexOfPlayableCode) && _cursor.isNull(_cursorIndexOfAlbumImgLarge) && _cursor.isNull(_cursorIndexOfSongId))) {
                            _tmpAccompaniment = new Accompaniment();
                            _tmpAccompaniment.accId = _cursor.getString(_cursorIndexOfAccId);
                            _tmpAccompaniment.songName = _cursor.getString(_cursorIndexOfSongName);
                            _tmpAccompaniment.singerId = _cursor.getString(_cursorIndexOfSingerId);
                            _tmpAccompaniment.singerName = _cursor.getString(_cursorIndexOfSingerName);
                            _tmpAccompaniment.albumImg = _cursor.getString(_cursorIndexOfAlbumImg);
                            _tmpAccompaniment.duration = _cursor.getInt(_cursorIndexOfDuration);
                            _tmpAccompaniment.bitRate = _cursor.getInt(_cursorIndexOfBitRate);
                            _tmpAccompaniment.hasOrigin = _cursor.getInt(_cursorIndexOfHasOrigin) != 0;
                            _tmpAccompaniment.hasPitch = _cursor.getInt(_cursorIndexOfHasPitch) != 0;
                            _tmpAccompaniment.isHQ = _cursor.getInt(_cursorIndexOfIsHQ) != 0;
                            _tmpAccompaniment.hasMv = _cursor.getInt(_cursorIndexOfHasMv) != 0;
                            _tmpAccompaniment.weight = _cursor.getLong(_cursorIndexOfWeight);
                            _tmpAccompaniment.freeToken = _cursor.getString(_cursorIndexOfFreeToken);
                            _tmpAccompaniment.songHot = _cursor.getInt(_cursorIndexOfSongHot);
                            _tmpAccompaniment.formSource = _cursor.getString(_cursorIndexOfFormSource);
                            _tmpAccompaniment.fromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
                            _tmpAccompaniment.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
                            _tmpAccompaniment.albumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
                            _tmpAccompaniment.songId = _cursor.getString(_cursorIndexOfSongId);
                        } else {
                            _tmpAccompaniment = null;
                        }
                        _item = new KtvSongBean();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpTopTime;
                        _tmpTopTime = _cursor.getLong(_cursorIndexOfTopTime);
                        _item.setTopTime(_tmpTopTime);
                        final long _tmpInsertionTime;
                        _tmpInsertionTime = _cursor.getLong(_cursorIndexOfInsertionTime);
                        _item.setInsertionTime(_tmpInsertionTime);
                        final boolean _tmpClickedLabel;
                        _tmpClickedLabel = _cursor.getInt(_cursorIndexOfClickedLabel) != 0;
                        _item.setClickedLabel(_tmpClickedLabel);
                        final String _tmpSourceApi;
                        _tmpSourceApi = _cursor.getString(_cursorIndexOfSourceApi);
                        _item.setSourceApi(_tmpSourceApi);
                        final String _tmpSourceId;
                        _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
                        _item.setSourceId(_tmpSourceId);
                        _item.setAccompaniment(_tmpAccompaniment);
                        _result.add(_item);
                    }
                    // Always a list, never null, so the Maybe succeeds with an empty list on an
                    // empty table instead of completing without a value.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public KtvSongBean getById(long id) {
        final String _sql = "SELECT * FROM ktv_song_bean WHERE id = ? ";
        // Pooled query with one argument slot, filled by the bindLong below before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
            final int _cursorIndexOfInsertionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertionTime");
            final int _cursorIndexOfClickedLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "clickedLabel");
            final int _cursorIndexOfSourceApi = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceApi");
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
            final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
            final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
            final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
            final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
            final int _cursorIndexOfHasOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOrigin");
            final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
            final int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
            final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
            final int _cursorIndexOfSongHot = CursorUtil.getColumnIndexOrThrow(_cursor, "songHot");
            final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
            final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
            final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
            final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
            final KtvSongBean _result;
            // Only the first row is read; with id as the key at most one row matches, and an empty
            // cursor falls through to null.
            if (_cursor.moveToFirst()) {
                final Accompaniment _tmpAccompaniment;
                if (!(_cursor.isNull(_cursorIndexOfAccId) && _cursor.isNull(_cursorIndexOfSongName) && _cursor.isNull(_cursorIndexOfSingerId) && _cursor.isNull(_cursorIndexOfSingerName) && _cursor.isNull(_cursorIndexOfAlbumImg) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfBitRate) && _cursor.isNull(_cursorIndexOfHasOrigin) && _cursor.isNull(_cursorIndexOfHasPitch) && _cursor.isNull(_cursorIndexOfIsHQ) && _cursor.isNull(_cursorIndexOfHasMv) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfFreeToken) && _cursor.isNull(_cursorIndexOfSongHot) && _cursor.isNull(_cursorIndexOfFormSource) && _cursor.isNull(_cursorIndexOfFromSourceId) && _cursor.isNull(_cursorIndexOfPlayableCode) && _cursor.isNull(_cursorIndexOfAlbumImgLarge) && _cursor.isNull(_cursorIndexOfSongId))) {
                    _tmpAccompaniment = new Accompaniment();
                    _tmpAccompaniment.accId = _cursor.getString(_cursorIndexOfAccId);
                    _tmpAccompaniment.songName = _cursor.getString(_cursorIndexOfSongName);
                    _tmpAccompaniment.singerId = _cursor.getString(_cursorIndexOfSingerId);
                    _tmpAccompaniment.singerName = _cursor.getString(_cursorIndexOfSingerName);
                    _tmpAccompaniment.albumImg = _cursor.getString(_cursorIndexOfAlbumImg);
                    _tmpAccompaniment.duration = _cursor.getInt(_cursorIndexOfDuration);
                    _tmpAccompaniment.bitRate = _cursor.getInt(_cursorIndexOfBitRate);
                    _tmpAccompaniment.hasOrigin = _cursor.getInt(_cursorIndexOfHasOrigin) != 0;
                    _tmpAccompaniment.hasPitch = _cursor.getInt(_cursorIndexOfHasPitch) != 0;
                    _tmpAccompaniment.isHQ = _cursor.getInt(_cursorIndexOfIsHQ) != 0;
                    _tmpAccompaniment.hasMv = _cursor.getInt(_cursorIndexOfHasMv) != 0;
                    _tmpAccompaniment.weight = _cursor.getLong(_cursorIndexOfWeight);
                    _tmpAccompaniment.freeToken = _cursor.getString(_cursorIndexOfFreeToken);
                    _tmpAccompaniment.songHot = _cursor.getInt(_cursorIndexOfSongHot);
                    _tmpAccompaniment.formSource = _cursor.getString(_cursorIndexOfFormSource);
                    _tmpAccompaniment.fromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
                    _tmpAccompaniment.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
                    _tmpAccompaniment.albumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
                    _tmpAccompaniment.songId = _cursor.getString(_cursorIndexOfSongId);
                } else {
                    _tmpAccompaniment = null;
                }
                _result = new KtvSongBean();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpTopTime;
                _tmpTopTime = _cursor.getLong(_cursorIndexOfTopTime);
                _result.setTopTime(_tmpTopTime);
                final long _tmpInsertionTime;
                _tmpInsertionTime = _cursor.getLong(_cursorIndexOfInsertionTime);
                _result.setInsertionTime(_tmpInsertionTime);
                final boolean _tmpClickedLabel;
                _tmpClickedLabel = _cursor.getInt(_cursorIndexOfClickedLabel) != 0;
                _result.setClickedLabel(_tmpClickedLabel);
                final String _tmpSourceApi;
                _tmpSourceApi = _cursor.getString(_cursorIndexOfSourceApi);
                _result.setSourceApi(_tmpSourceApi);
                final String _tmpSourceId;
                _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
                _result.setSourceId(_tmpSourceId);
                _result.setAccompaniment(_tmpAccompaniment);
            } else {
                // No matching row gives null, so callers must check the result before using it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Both the cursor and the single-use pooled statement are released on every exit path,
            // including a thrown column lookup.
            _statement.release();
        }
    }
}
