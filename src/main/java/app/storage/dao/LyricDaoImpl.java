/*
 * Persists lyric records in the LyricInfo table, addressed by accId, implementing LyricDao with
 * Room's adapters, one pooled delete-all statement and per-call queries. Writes run synchronously,
 * each in its own transaction, and getAll reads the whole table at once. findByAccId acquires and
 * binds its query immediately but runs the lookup only when the returned Maybe is subscribed.
 * Every read copies columns onto a new LyricInfo through its setters.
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

import com.zaltatro.ultimatetv.data.entity.LyricInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LyricDaoImpl implements LyricDao {
  /**
   * The one database that the adapters, the pooled statement and the queries all run against.
   */
  public final RoomDatabase database;

  /**
   * Writes all seven columns with INSERT OR REPLACE, so a conflicting row is replaced rather than
   * rejected.
   */
  public final EntityInsertionAdapter<LyricInfo> insertAdapter;

  /**
   * Deletes by accId alone; no other field of the passed record is bound.
   */
  public final EntityDeletionOrUpdateAdapter<LyricInfo> deleteAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public LyricDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<LyricInfo>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the placeholder positions bound below: accId is 1 and updateTime
        // is 7.
        return "INSERT OR REPLACE INTO `LyricInfo` (`accId`,`adjust`,`contentType`,`content`,`fmt`,`lyricFilePath`,`updateTime`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LyricInfo value) {
        // A null accId is bound as NULL, because the Android SQLite layer rejects a null passed to
        // bindString.
        if (value.getAccId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccId());
        }
        // adjust and contentType are ints widened to long here; getAll and findByAccId read them
        // back with getInt.
        stmt.bindLong(2, value.getAdjust());
        stmt.bindLong(3, value.getContentType());
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        if (value.getFmt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFmt());
        }
        if (value.getLyricFilePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLyricFilePath());
        }
        stmt.bindLong(7, value.getUpdateTime());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<LyricInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LyricInfo` WHERE `accId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LyricInfo value) {
        // A null accId binds NULL, and `accId = NULL` matches nothing, so deleting a record
        // without an accId removes no row.
        if (value.getAccId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccId());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every lyric row is removed.
        final String _query = "DELETE FROM LyricInfo";
        return _query;
      }
    };
  }

  @Override
  public void delete(final LyricInfo lyricInfo) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls back, so no
      // partial delete is kept.
      deleteAdapter.handle(lyricInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(final LyricInfo lyricInfo) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Uses insert rather than insertAndReturnId, so the new rowid is not returned to callers.
      insertAdapter.insert(lyricInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<LyricInfo> getAll() {
    final String _sql = "SELECT * FROM lyricInfo";
    // The query has no arguments, so it is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; each lookup throws if the column is
      // absent.
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFmt = CursorUtil.getColumnIndexOrThrow(_cursor, "fmt");
      final int _cursorIndexOfLyricFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricFilePath");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // The list is sized to the row count up front; an empty table yields an empty list, never
      // null.
      final List<LyricInfo> _result = new ArrayList<LyricInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LyricInfo _item;
        _item = new LyricInfo();
        final String _tmpAccId;
        _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
        _item.setAccId(_tmpAccId);
        final int _tmpAdjust;
        _tmpAdjust = _cursor.getInt(_cursorIndexOfAdjust);
        _item.setAdjust(_tmpAdjust);
        final int _tmpContentType;
        _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
        _item.setContentType(_tmpContentType);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpFmt;
        _tmpFmt = _cursor.getString(_cursorIndexOfFmt);
        _item.setFmt(_tmpFmt);
        final String _tmpLyricFilePath;
        _tmpLyricFilePath = _cursor.getString(_cursorIndexOfLyricFilePath);
        _item.setLyricFilePath(_tmpLyricFilePath);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both cleanups sit in finally, so a failure while mapping still closes the cursor and frees
      // the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // There is nothing to bind; the pooled statement is executed as it stands.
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
  public io.reactivex.Maybe<LyricInfo> findByAccId(final String accId) {
    final String _sql = "SELECT * FROM lyricInfo WHERE accId = ?";
    // The query is acquired and bound here, when findByAccId is called, not when the Maybe is
    // subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accId);
    }
    // fromCallable runs call() anew on every subscription, on whichever thread subscribes. A null
    // return makes the Maybe complete without a value instead of emitting.
    return io.reactivex.Maybe.fromCallable(new Callable<LyricInfo>() {
      @Override
      public LyricInfo call() {
        // Unlike the other reads, this path does not call assertNotSuspendingTransaction first.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
          final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfFmt = CursorUtil.getColumnIndexOrThrow(_cursor, "fmt");
          final int _cursorIndexOfLyricFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricFilePath");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final LyricInfo _result;
          // Only the first matching row is mapped; no row gives null, so the Maybe completes
          // empty.
          if (_cursor.moveToFirst()) {
            _result = new LyricInfo();
            final String _tmpAccId;
            _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
            _result.setAccId(_tmpAccId);
            final int _tmpAdjust;
            _tmpAdjust = _cursor.getInt(_cursorIndexOfAdjust);
            _result.setAdjust(_tmpAdjust);
            final int _tmpContentType;
            _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
            _result.setContentType(_tmpContentType);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _result.setContent(_tmpContent);
            final String _tmpFmt;
            _tmpFmt = _cursor.getString(_cursorIndexOfFmt);
            _result.setFmt(_tmpFmt);
            final String _tmpLyricFilePath;
            _tmpLyricFilePath = _cursor.getString(_cursorIndexOfLyricFilePath);
            _result.setLyricFilePath(_tmpLyricFilePath);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _result.setUpdateTime(_tmpUpdateTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run, so repeated subscriptions re-run the same
          // bound query.
          _cursor.close();
        }
      }

      // The pooled query is released only once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
