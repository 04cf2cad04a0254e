/*
 * Implements the singer photo data access interface over a Room database on the SingerPhotoInfo
 * table. The constructor builds an upsert, a delete by singerId and a delete of every row. insert,
 * delete and deleteAll each run inside a transaction of their own. The photo list field is stored
 * as a single text column: one shared converter turns it into a string when rows are written and
 * back into a list when getAll or findBySingerId read them. findBySingerId binds its argument at
 * once and queries only when its Maybe is subscribed.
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

import app.storage.converter.RoomConverters;

import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;

/**
 * Every statement holder and the converter are created with the instance and shared by all of its
 * calls.
 */
public final class SingerPhotoDaoImpl implements SingerPhotoDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<SingerPhotoInfo> insertionAdapter;

    /**
     * The single converter both writes and reads the list column, so rows round-trip only while
     * its two methods agree on one format.
     */
    public final RoomConverters listConverter = new RoomConverters();

    public final EntityDeletionOrUpdateAdapter<SingerPhotoInfo> deletionOrUpdateAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    public SingerPhotoDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SingerPhotoInfo>(database) {
            @Override
            public String createQuery() {
                // Bind order follows these placeholders: 1 singerId, 2 singerName, 3 singerImg, 4
                // the list as text, 5 updateTime.
                return "INSERT OR REPLACE INTO `SingerPhotoInfo` (`singerId`,`singerName`,`singerImg`,`list`,`updateTime`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SingerPhotoInfo entity) {
                // bindString does not take null on Android, so each nullable string is bound
                // through bindNull instead.
                if (entity.getSingerId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSingerId());
                }
                if (entity.getSingerName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSingerName());
                }
                if (entity.getSingerImg() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSingerImg());
                }
                // The list is converted before binding; if the converter returns null, the column
                // is written as NULL.
                final String _tmp = listConverter.singerPhotoListToJson(entity.getList());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                // updateTime comes from a primitive getter, so it is always bound as an integer.
                statement.bindLong(5, entity.getUpdateTime());
            }
        };
        this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<SingerPhotoInfo>(database) {
            @Override
            public String createQuery() {
                // Rows are matched by singerId alone; the name, image, list and time of the passed
                // entity are ignored.
                return "DELETE FROM `SingerPhotoInfo` WHERE `singerId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SingerPhotoInfo entity) {
                // A null singerId binds NULL, which never equals any row in SQL, so that delete
                // removes nothing.
                if (entity.getSingerId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSingerId());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes every row; the lowercase table name still matches because SQLite
                // compares table names without regard to case.
                final String _query = "DELETE FROM singerphotoinfo";
                return _query;
            }
        };
    }

    /**
     * Static access to this instance's converter.
     */
    public static RoomConverters getListConverter(SingerPhotoDaoImpl dao) {
        return dao.listConverter;
    }

    /**
     * Lets the callable in findBySingerId reach this instance's database.
     */
    public static RoomDatabase getDatabase(SingerPhotoDaoImpl dao) {
        return dao.database;
    }

    @Override
    public void insert(final SingerPhotoInfo singerInfo) {
        // The insert commits only if setTransactionSuccessful runs; an exception skips it and
        // endTransaction rolls the write back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(singerInfo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(final SingerPhotoInfo singerInfo) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds singerId and runs the delete; if no row matches, nothing changes and no
            // error is raised.
            deletionOrUpdateAdapter.handle(singerInfo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released after it in
        // finally, so it returns to the holder even on failure.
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
    public List<SingerPhotoInfo> getAll() {
        final String _sql = "SELECT * FROM singerphotoinfo";
        // Zero argument slots, since the query has no placeholders; the pooled query goes back in
        // finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are resolved by name once, before the loop; a missing column throws
            // here before any row is read.
            final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
            final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
            final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
            final int _cursorIndexOfList = CursorUtil.getColumnIndexOrThrow(_cursor, "list");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            // The list is sized from the row count; an empty table gives an empty list, not null.
            final List<SingerPhotoInfo> _result = new ArrayList<SingerPhotoInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SingerPhotoInfo _item;
                _item = new SingerPhotoInfo();
                final String _tmpSingerId;
                _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
                _item.setSingerId(_tmpSingerId);
                final String _tmpSingerName;
                _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
                _item.setSingerName(_tmpSingerName);
                final String _tmpSingerImg;
                _tmpSingerImg = _cursor.getString(_cursorIndexOfSingerImg);
                _item.setSingerImg(_tmpSingerImg);
                final String _tmp;
                // The stored text, NULL included, goes straight to the converter, and what a NULL
                // column becomes is up to jsonToSingerPhotoList.
                _tmp = _cursor.getString(_cursorIndexOfList);
                _item.setList(listConverter.jsonToSingerPhotoList(_tmp));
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
    public Maybe<SingerPhotoInfo> findBySingerId(final String singerId) {
        final String _sql = "SELECT * FROM singerphotoinfo WHERE singerId = ?";
        // The argument is bound once, here; every subscription to the returned Maybe reruns this
        // same bound query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (singerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, singerId);
        }

        Callable<SingerPhotoInfo> callable = new Callable<SingerPhotoInfo>() {
            @Override
            public SingerPhotoInfo call() {
                // The query runs when the Maybe is subscribed, on the subscribing thread, not at
                // the time findBySingerId returns.
                final Cursor _cursor = DBUtil.query(SingerPhotoDaoImpl.getDatabase(SingerPhotoDaoImpl.this), _statement, false, null);
                try {
                    final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
                    final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
                    final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
                    final int _cursorIndexOfList = CursorUtil.getColumnIndexOrThrow(_cursor, "list");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final SingerPhotoInfo _result;
                    // Only the first matching row is used; further matches are ignored.
                    if (_cursor.moveToFirst()) {
                        _result = new SingerPhotoInfo();
                        final String _tmpSingerId;
                        _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
                        _result.setSingerId(_tmpSingerId);
                        final String _tmpSingerName;
                        _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
                        _result.setSingerName(_tmpSingerName);
                        final String _tmpSingerImg;
                        _tmpSingerImg = _cursor.getString(_cursorIndexOfSingerImg);
                        _result.setSingerImg(_tmpSingerImg);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfList);
                        // The list column is rebuilt through the same shared converter that the
                        // insert adapter used to write it.
                        _result.setList(listConverter.jsonToSingerPhotoList(_tmp));
                        final long _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        _result.setUpdateTime(_tmpUpdateTime);
                    } else {
                        // A null return makes Maybe.fromCallable complete empty, so an unknown
                        // singerId produces no item.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed; the bound query stays usable for later
                    // subscriptions.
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
