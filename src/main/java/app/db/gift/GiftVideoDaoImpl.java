/*
 * Stores and reads gift_video_info rows through hand-bound SQLite statements for GiftVideoDao. The
 * constructor builds one insertion adapter and one update adapter over the given RoomDatabase.
 * insert and update each wrap their adapter call in a transaction, and getById runs a pooled
 * one-argument query and maps at most one row back into a GiftVideoInfo. The database and both
 * adapters are shared by every call on this object. The nine columns must keep the same order in
 * the SQL text, the bind indexes and the cursor reads.
 */
package app.db.gift;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalsaria.dbmusic.model.db.pojo.GiftVideoInfo;

public final class GiftVideoDaoImpl implements GiftVideoDao {
  /**
   * Database that every method and both adapters go through.
   */
  public final RoomDatabase __db;

  /**
   * Used only by insert and bound to __db at construction.
   */
  public final EntityInsertionAdapter<GiftVideoInfo> __insertionAdapterOfGiftVideoInfo;

  /**
   * Used only by update. It writes every column of the row matched by id.
   */
  public final EntityDeletionOrUpdateAdapter<GiftVideoInfo> __updateAdapterOfGiftVideoInfo;

  public GiftVideoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGiftVideoInfo = new EntityInsertionAdapter<GiftVideoInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an object whose id was never set is not
        // stored under key 0. OR ABORT makes a key clash throw, which rolls back the transaction
        // opened in insert.
        return "INSERT OR ABORT INTO `gift_video_info` (`id`,`path`,`url`,`md5`,`name`,`low_url`,`low_path`,`sound_url`,`sound_path`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GiftVideoInfo value) {
        stmt.bindLong(1, value.id);
        if (value.path == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.path);
        }
        if (value.url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.url);
        }
        if (value.md5 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.md5);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        if (value.low_url == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.low_url);
        }
        if (value.low_path == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.low_path);
        }
        if (value.sound_url == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.sound_url);
        }
        if (value.sound_path == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.sound_path);
        }
      }
    };
    this.__updateAdapterOfGiftVideoInfo = new EntityDeletionOrUpdateAdapter<GiftVideoInfo>(__db) {
      @Override
      public String createQuery() {
        // The id is written back to itself and also used as the WHERE key. If no row has that id,
        // nothing is written and no error is raised.
        return "UPDATE OR REPLACE `gift_video_info` SET `id` = ?,`path` = ?,`url` = ?,`md5` = ?,`name` = ?,`low_url` = ?,`low_path` = ?,`sound_url` = ?,`sound_path` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GiftVideoInfo value) {
        // Same nine bindings as insert, plus the id again at index 10. For example, id 7 gives SET
        // id = 7, ... WHERE id = 7, so the row keeps its key.
        stmt.bindLong(1, value.id);
        if (value.path == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.path);
        }
        if (value.url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.url);
        }
        if (value.md5 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.md5);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        if (value.low_url == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.low_url);
        }
        if (value.low_path == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.low_path);
        }
        if (value.sound_url == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.sound_url);
        }
        if (value.sound_path == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.sound_path);
        }
        // Both the SET id and the WHERE key come from the same field, so update cannot move a row
        // to a different id.
        stmt.bindLong(10, value.id);
      }
    };
  }

  @Override
  public void insert(final GiftVideoInfo giftVideoInfo) {
    // Checks that the call is not made from inside a suspending transaction before this blocking
    // one is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGiftVideoInfo.insert(giftVideoInfo);
      // Reached only if insert did not throw. Otherwise endTransaction in the finally block rolls
      // the row back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final GiftVideoInfo giftVideoInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one object. The count of affected rows it returns is
      // discarded here.
      __updateAdapterOfGiftVideoInfo.handle(giftVideoInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public GiftVideoInfo getById(final int id) {
    // Takes a statement with one argument slot from Room's pool. It must be released exactly once,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM gift_video_info WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is absent, so a table lacking any of these nine columns
      // fails here instead of returning a partly filled object.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLowUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "low_url");
      final int _cursorIndexOfLowPath = CursorUtil.getColumnIndexOrThrow(_cursor, "low_path");
      final int _cursorIndexOfSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_url");
      final int _cursorIndexOfSoundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_path");
      final GiftVideoInfo _result;
      // Only the first row is read. An unknown id yields null, so callers must check the result.
      if(_cursor.moveToFirst()) {
        _result = new GiftVideoInfo();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.path = _cursor.getString(_cursorIndexOfPath);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        _result.md5 = _cursor.getString(_cursorIndexOfMd5);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.low_url = _cursor.getString(_cursorIndexOfLowUrl);
        _result.low_path = _cursor.getString(_cursorIndexOfLowPath);
        _result.sound_url = _cursor.getString(_cursorIndexOfSoundUrl);
        _result.sound_path = _cursor.getString(_cursorIndexOfSoundPath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, on a normal return and on
      // an exception alike.
      _cursor.close();
      _statement.release();
    }
  }
}
