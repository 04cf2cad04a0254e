/*
 * Stores and reads MvInfo rows in the app's Room database. The constructor builds three statement
 * helpers once and ties them to the shared database. insert, delete and deleteAll each run one
 * helper inside its own transaction. getAll maps every row on the calling thread. findByAccId and
 * findByMvId bind their argument at once but defer the query into a Maybe that runs when
 * subscribed. Every cursor mapping looks columns up by name, so the column names here must stay in
 * step with the MvInfo table.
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

import com.zaltatro.ultimatetv.data.entity.MvInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;

public final class MvInfoDaoImpl implements MvDao {
  /**
   * Shared by every method; the anonymous Callables below reach it through getDatabase rather than
   * reading the field directly.
   */
  public final RoomDatabase database;

  /**
   * Uses INSERT OR REPLACE, so a new row that collides with an existing one on a unique or primary
   * key replaces that row instead of failing.
   */
  public final EntityInsertionAdapter<MvInfo> insertAdapter;

  /**
   * Matches rows by mvId alone; every other field of the passed object is ignored when deleting.
   */
  public final EntityDeletionOrUpdateAdapter<MvInfo> deleteAdapter;

  /**
   * Compiled once and reused: deleteAll acquires it for each call and hands it back afterwards.
   */
  public final SharedSQLiteStatement clearStatement;

  public MvInfoDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<MvInfo>(database) {
      @Override
      public String createQuery() {
        // The 19 placeholders are positional; bind below fills them by index 1 to 19 in this exact
        // column order, so adding or reordering a column means changing both places together.
        return "INSERT OR REPLACE INTO `MvInfo` (`mvId`,`accId`,`mvName`,`singerName`,`duration`,`width`,`height`,`mvUrlFhd`,`mvUrlQHd`,`mvUrlHd`,`mvUrlLd`,`mvUrlSd`,`mvSizeFhd`,`mvSizeQHd`,`mvSizeHd`,`mvSizeLd`,`mvSizeSd`,`offset`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MvInfo value) {
        // Each String field is checked first and bound with bindNull when absent, so a null field
        // is stored as SQL NULL.
        if (value.getMvId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMvId());
        }
        if (value.getAccId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccId());
        }
        if (value.getMvName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMvName());
        }
        if (value.getSingerName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSingerName());
        }
        // Primitive numeric fields need no null check and are all widened to long for binding.
        stmt.bindLong(5, value.getDuration());
        stmt.bindLong(6, value.getWidth());
        stmt.bindLong(7, value.getHeight());
        if (value.getMvUrlFhd() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMvUrlFhd());
        }
        if (value.getMvUrlQHd() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMvUrlQHd());
        }
        if (value.getMvUrlHd() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMvUrlHd());
        }
        if (value.getMvUrlLd() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMvUrlLd());
        }
        if (value.getMvUrlSd() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMvUrlSd());
        }
        // The five sizes and offset are stored as long but read back with getInt in the queries
        // below; updateTime at index 19 is the only column read with getLong.
        stmt.bindLong(13, value.getMvSizeFhd());
        stmt.bindLong(14, value.getMvSizeQHd());
        stmt.bindLong(15, value.getMvSizeHd());
        stmt.bindLong(16, value.getMvSizeLd());
        stmt.bindLong(17, value.getMvSizeSd());
        stmt.bindLong(18, value.getOffset());
        stmt.bindLong(19, value.getUpdateTime());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<MvInfo>(database) {
      @Override
      public String createQuery() {
        // A null mvId binds NULL, and `mvId = NULL` is never true in SQL, so deleting an entity
        // without an id removes nothing.
        return "DELETE FROM `MvInfo` WHERE `mvId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MvInfo value) {
        if (value.getMvId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMvId());
        }
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so mvInfo here names the same table as `MvInfo`
        // in the insert and delete statements.
        final String _query = "DELETE FROM mvInfo";
        return _query;
      }
    };
  }

  /**
   * Static accessor that gives the anonymous Callables in the find methods access to the database
   * field.
   */
  public static RoomDatabase getDatabase(MvInfoDaoImpl dao) {
    return dao.database;
  }

  @Override
  public void insert(final MvInfo mvInfo) {
    // Room's guard that throws if this blocking call is made from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(mvInfo);
      // Marking success before endTransaction commits the write; if insert throws, this line is
      // skipped and endTransaction in the finally block rolls the write back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final MvInfo mvInfo) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the number of rows removed, which is discarded; an entity with no matching
      // row is not an error.
      deleteAdapter.handle(mvInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<MvInfo> getAll() {
    final String _sql = "SELECT * FROM mvinfo";
    // Takes a query object from Room's pool with zero bind arguments; it must be returned through
    // release in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // Runs the query on the calling thread, with no copy of the cursor into memory and no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Every index is resolved once before the loop; a missing column throws here instead of
      // yielding wrong values later.
      final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfMvName = CursorUtil.getColumnIndexOrThrow(_cursor, "mvName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfMvUrlFhd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvUrlFhd");
      final int _cursorIndexOfMvUrlQHd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvUrlQHd");
      final int _cursorIndexOfMvUrlHd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvUrlHd");
      final int _cursorIndexOfMvUrlLd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvUrlLd");
      final int _cursorIndexOfMvUrlSd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvUrlSd");
      final int _cursorIndexOfMvSizeFhd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvSizeFhd");
      final int _cursorIndexOfMvSizeQHd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvSizeQHd");
      final int _cursorIndexOfMvSizeHd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvSizeHd");
      final int _cursorIndexOfMvSizeLd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvSizeLd");
      final int _cursorIndexOfMvSizeSd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvSizeSd");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<MvInfo> _result = new ArrayList<MvInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MvInfo _item;
        _item = new MvInfo();
        _item.setMvId(_cursor.getString(_cursorIndexOfMvId));
        _item.setAccId(_cursor.getString(_cursorIndexOfAccId));
        _item.setMvName(_cursor.getString(_cursorIndexOfMvName));
        _item.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _item.setWidth(_cursor.getInt(_cursorIndexOfWidth));
        _item.setHeight(_cursor.getInt(_cursorIndexOfHeight));
        _item.setMvUrlFhd(_cursor.getString(_cursorIndexOfMvUrlFhd));
        _item.setMvUrlQHd(_cursor.getString(_cursorIndexOfMvUrlQHd));
        _item.setMvUrlHd(_cursor.getString(_cursorIndexOfMvUrlHd));
        _item.setMvUrlLd(_cursor.getString(_cursorIndexOfMvUrlLd));
        _item.setMvUrlSd(_cursor.getString(_cursorIndexOfMvUrlSd));
        _item.setMvSizeFhd(_cursor.getInt(_cursorIndexOfMvSizeFhd));
        _item.setMvSizeQHd(_cursor.getInt(_cursorIndexOfMvSizeQHd));
        _item.setMvSizeHd(_cursor.getInt(_cursorIndexOfMvSizeHd));
        _item.setMvSizeLd(_cursor.getInt(_cursorIndexOfMvSizeLd));
        _item.setMvSizeSd(_cursor.getInt(_cursorIndexOfMvSizeSd));
        _item.setOffset(_cursor.getInt(_cursorIndexOfOffset));
        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even when mapping throws, so
      // neither is left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after
    // endTransaction, so it is never handed back while still in use.
    final SupportSQLiteStatement _stmt = clearStatement.acquire();
    database.beginTransaction();
    try {
      // Removes every row in one statement; the count of deleted rows is not used.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearStatement.release(_stmt);
    }
  }

  @Override
  public Maybe<MvInfo> findByAccId(String accId) {
    final String _sql = "SELECT * FROM mvinfo WHERE accId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null accId binds NULL, which matches no row under SQL `=`, so the Maybe completes empty.
    if (accId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, accId);
    }
    // Nothing touches the database until subscription; each subscription runs call on the
    // subscribing thread and reuses the same bound statement, and a null return makes the Maybe
    // complete without a value.
    return Maybe.fromCallable(new Callable<MvInfo>() {
      // Releases the bound query once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public MvInfo call() {
        // Unlike getAll, the query is not released here after use; that is left to finalize so the
        // statement survives repeated subscriptions.
        final Cursor _cursor = DBUtil.query(getDatabase(MvInfoDaoImpl.this), _statement, false, null);
        try {
          final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
          final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
          final int _cursorIndexOfMvName = CursorUtil.getColumnIndexOrThrow(_cursor, "mvName");
          final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfMvUrlFhd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvUrlFhd");
          final int _cursorIndexOfMvUrlQHd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvUrlQHd");
          final int _cursorIndexOfMvUrlHd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvUrlHd");
          final int _cursorIndexOfMvUrlLd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvUrlLd");
          final int _cursorIndexOfMvUrlSd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvUrlSd");
          final int _cursorIndexOfMvSizeFhd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvSizeFhd");
          final int _cursorIndexOfMvSizeQHd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvSizeQHd");
          final int _cursorIndexOfMvSizeHd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvSizeHd");
          final int _cursorIndexOfMvSizeLd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvSizeLd");
          final int _cursorIndexOfMvSizeSd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvSizeSd");
          final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final MvInfo _result;
          // Only the first row is mapped; if several rows share the accId the others are ignored,
          // and without ORDER BY which row comes first is not fixed.
          if(_cursor.moveToFirst()) {
            _result = new MvInfo();
            _result.setMvId(_cursor.getString(_cursorIndexOfMvId));
            _result.setAccId(_cursor.getString(_cursorIndexOfAccId));
            _result.setMvName(_cursor.getString(_cursorIndexOfMvName));
            _result.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
            _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
            _result.setWidth(_cursor.getInt(_cursorIndexOfWidth));
            _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
            _result.setMvUrlFhd(_cursor.getString(_cursorIndexOfMvUrlFhd));
            _result.setMvUrlQHd(_cursor.getString(_cursorIndexOfMvUrlQHd));
            _result.setMvUrlHd(_cursor.getString(_cursorIndexOfMvUrlHd));
            _result.setMvUrlLd(_cursor.getString(_cursorIndexOfMvUrlLd));
            _result.setMvUrlSd(_cursor.getString(_cursorIndexOfMvUrlSd));
            _result.setMvSizeFhd(_cursor.getInt(_cursorIndexOfMvSizeFhd));
            _result.setMvSizeQHd(_cursor.getInt(_cursorIndexOfMvSizeQHd));
            _result.setMvSizeHd(_cursor.getInt(_cursorIndexOfMvSizeHd));
            _result.setMvSizeLd(_cursor.getInt(_cursorIndexOfMvSizeLd));
            _result.setMvSizeSd(_cursor.getInt(_cursorIndexOfMvSizeSd));
            _result.setOffset(_cursor.getInt(_cursorIndexOfOffset));
            _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
          } else {
            // No match gives null, which fromCallable turns into an empty completion, not an
            // error.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per call; the statement stays bound for later subscriptions.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Maybe<MvInfo> findByMvId(String mvId) {
    final String _sql = "SELECT * FROM mvinfo WHERE mvId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // As in findByAccId, a null mvId binds NULL and so never matches a row.
    if (mvId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, mvId);
    }
    // Same deferred pattern as findByAccId: the query runs per subscription, and an empty result
    // completes the Maybe without a value.
    return Maybe.fromCallable(new Callable<MvInfo>() {
      // Releases the bound query once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public MvInfo call() {
        final Cursor _cursor = DBUtil.query(getDatabase(MvInfoDaoImpl.this), _statement, false, null);
        try {
          final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
          final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
          final int _cursorIndexOfMvName = CursorUtil.getColumnIndexOrThrow(_cursor, "mvName");
          final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfMvUrlFhd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvUrlFhd");
          final int _cursorIndexOfMvUrlQHd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvUrlQHd");
          final int _cursorIndexOfMvUrlHd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvUrlHd");
          final int _cursorIndexOfMvUrlLd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvUrlLd");
          final int _cursorIndexOfMvUrlSd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvUrlSd");
          final int _cursorIndexOfMvSizeFhd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvSizeFhd");
          final int _cursorIndexOfMvSizeQHd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvSizeQHd");
          final int _cursorIndexOfMvSizeHd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvSizeHd");
          final int _cursorIndexOfMvSizeLd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvSizeLd");
          final int _cursorIndexOfMvSizeSd = CursorUtil.getColumnIndexOrThrow(_cursor, "mvSizeSd");
          final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final MvInfo _result;
          // Only the first matching row is read; any further rows with the same mvId are ignored.
          if(_cursor.moveToFirst()) {
            _result = new MvInfo();
            _result.setMvId(_cursor.getString(_cursorIndexOfMvId));
            _result.setAccId(_cursor.getString(_cursorIndexOfAccId));
            _result.setMvName(_cursor.getString(_cursorIndexOfMvName));
            _result.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
            _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
            _result.setWidth(_cursor.getInt(_cursorIndexOfWidth));
            _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
            _result.setMvUrlFhd(_cursor.getString(_cursorIndexOfMvUrlFhd));
            _result.setMvUrlQHd(_cursor.getString(_cursorIndexOfMvUrlQHd));
            _result.setMvUrlHd(_cursor.getString(_cursorIndexOfMvUrlHd));
            _result.setMvUrlLd(_cursor.getString(_cursorIndexOfMvUrlLd));
            _result.setMvUrlSd(_cursor.getString(_cursorIndexOfMvUrlSd));
            _result.setMvSizeFhd(_cursor.getInt(_cursorIndexOfMvSizeFhd));
            _result.setMvSizeQHd(_cursor.getInt(_cursorIndexOfMvSizeQHd));
            _result.setMvSizeHd(_cursor.getInt(_cursorIndexOfMvSizeHd));
            _result.setMvSizeLd(_cursor.getInt(_cursorIndexOfMvSizeLd));
            _result.setMvSizeSd(_cursor.getInt(_cursorIndexOfMvSizeSd));
            _result.setOffset(_cursor.getInt(_cursorIndexOfOffset));
            _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
