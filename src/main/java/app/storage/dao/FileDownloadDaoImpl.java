/*
 * Stores and reads per-file download records in the KGFileDownloadInfo table, addressed by fileId,
 * using Room's insertion and deletion adapters, pooled shared statements and per-call queries. The
 * constructor builds every adapter and statement once against one database. Each write binds its
 * arguments, runs inside a begin/setTransactionSuccessful/end transaction, and hands any pooled
 * statement back in a finally block. Each read acquires a RoomSQLiteQuery, copies every column of
 * a cursor row onto a fresh KGFileDownloadInfo through its setters, then closes the cursor and
 * releases the query in finally. All methods block the calling thread until SQLite returns.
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

import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFileDownloadInfo;

import java.util.ArrayList;
import java.util.List;

public final class FileDownloadDaoImpl implements KGFileDownloadInfoDao {
  /**
   * The one database that every adapter, statement and transaction below runs against, so all
   * writes share its transaction state.
   */
  public final RoomDatabase database;

  /**
   * Writes all eleven columns with INSERT OR REPLACE, so a record that conflicts with an existing
   * row replaces that row instead of making the insert fail.
   */
  public final EntityInsertionAdapter<KGFileDownloadInfo> insertAdapter;

  /**
   * Used here only for deletion: its query matches on fileId and binds nothing else, so the other
   * fields of the record passed in play no part.
   */
  public final EntityDeletionOrUpdateAdapter<KGFileDownloadInfo> deleteOrUpdateAdapter;

  /**
   * Pooled statement for updateDownloadSizeAndFileSize; its placeholders are downloadSize,
   * fileSize and fileId, in that order.
   */
  public final SharedSQLiteStatement updateSizeStatement;

  /**
   * Pooled statement for updateTempPath; placeholder 1 is the new path and placeholder 2 is the
   * fileId.
   */
  public final SharedSQLiteStatement updateTempPathStatement;

  /**
   * Pooled statement for updateDownloadState; it writes tempPath alongside the state, so the two
   * always change together.
   */
  public final SharedSQLiteStatement updateStateStatement;

  /**
   * Pooled statement for updateDownloadUrlAndSize; its placeholders are url, fileSize and fileId.
   */
  public final SharedSQLiteStatement updateUrlSizeStatement;

  /**
   * Pooled statement for deleteAll, with no placeholders.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  /**
   * Only wraps queries here; each wrapper compiles its SQL when it is first acquired, so building
   * the DAO touches no table.
   */
  public FileDownloadDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<KGFileDownloadInfo>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the placeholder positions that bind uses below: fileId is 1,
        // tempPath is 2, and so on up to addTime at 11.
        return "INSERT OR REPLACE INTO `KGFileDownloadInfo` (`fileId`,`tempPath`,`targetPath`,`downloadUrl`,`fileHash`,`musicHash`,`fileKey`,`fileSize`,`downloadSize`,`downloadState`,`addTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KGFileDownloadInfo value) {
        // Each nullable String gets an explicit bindNull because the Android SQLite layer rejects
        // a null passed to bindString.
        stmt.bindLong(1, value.getFileId());
        if (value.getTempPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTempPath());
        }
        if (value.getTargetPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTargetPath());
        }
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDownloadUrl());
        }
        if (value.getFileHash() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileHash());
        }
        if (value.getMusicHash() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMusicHash());
        }
        if (value.getFileKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileKey());
        }
        // Primitive fields bind directly. downloadState is widened to long here and narrowed back
        // with getInt when read.
        stmt.bindLong(8, value.getFileSize());
        stmt.bindLong(9, value.getDownloadSize());
        stmt.bindLong(10, value.getDownloadState());
        stmt.bindLong(11, value.getAddTime());
      }
    };
    this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<KGFileDownloadInfo>(__db) {
      @Override
      public String createQuery() {
        // Example: deleting a record whose fileId is 42 runs this with 42 bound; if no row has
        // that id, nothing is removed and no error is raised.
        return "DELETE FROM `KGFileDownloadInfo` WHERE `fileId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KGFileDownloadInfo value) {
        stmt.bindLong(1, value.getFileId());
      }
    };
    this.updateSizeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lowercase table name still reaches the same table as the backquoted
        // KGFileDownloadInfo, because SQLite matches table names without regard to case.
        final String _query = "UPDATE kgfiledownloadinfo SET downloadSize = ?, fileSize= ? WHERE fileId = ? ";
        return _query;
      }
    };
    this.updateTempPathStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE kgfiledownloadinfo SET tempPath = ? WHERE fileId = ? ";
        return _query;
      }
    };
    this.updateStateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Because tempPath is part of this update, a state change always overwrites the stored
        // path, and passing a null path clears it.
        final String _query = "UPDATE kgfiledownloadinfo SET downloadState = ?, tempPath = ? WHERE fileId = ? ";
        return _query;
      }
    };
    this.updateUrlSizeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE kgfiledownloadinfo SET downloadUrl = ?, fileSize = ?  WHERE fileId = ? ";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM kgfiledownloadinfo";
        return _query;
      }
    };
  }

  @Override
  public long insert(final KGFileDownloadInfo info) {
    // Room's guard against making this blocking call from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the write back, so a failed insert leaves no partial row.
    database.beginTransaction();
    try {
      // Returns the SQLite rowid of the row this statement wrote.
      long _result = insertAdapter.insertAndReturnId(info);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final KGFileDownloadInfo info) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Binds the record's fileId and executes the delete. The count of rows affected that handle
      // returns is dropped.
      deleteOrUpdateAdapter.handle(info);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateDownloadSizeAndFileSize(final long fileId, final long downloadSize,
      final long fileSize) {
    database.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins. Example: (7, 512, 2048)
    // binds 512 to downloadSize, 2048 to fileSize and 7 to the fileId match.
    final SupportSQLiteStatement _stmt = updateSizeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, downloadSize);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, fileSize);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, fileId);
    database.beginTransaction();
    try {
      // The affected-row count is discarded, so an unknown fileId silently changes nothing.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released in finally, after the transaction ends, so the shared statement returns to the
      // pool even when the update throws.
      updateSizeStatement.release(_stmt);
    }
  }

  @Override
  public List<KGFileDownloadInfo> getAll() {
    final String _sql = "SELECT * FROM kgfiledownloadinfo";
    // The query has no arguments, so it is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop. Each lookup throws if the table
      // lacks that column, rather than reading the wrong field.
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfTempPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tempPath");
      final int _cursorIndexOfTargetPath = CursorUtil.getColumnIndexOrThrow(_cursor, "targetPath");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "fileHash");
      final int _cursorIndexOfMusicHash = CursorUtil.getColumnIndexOrThrow(_cursor, "musicHash");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      // The list is sized to the cursor's row count up front; an empty table yields an empty list,
      // never null.
      final List<KGFileDownloadInfo> _result = new ArrayList<KGFileDownloadInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KGFileDownloadInfo _item;
        _item = new KGFileDownloadInfo();
        final long _tmpFileId;
        _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
        _item.setFileId(_tmpFileId);
        final String _tmpTempPath;
        _tmpTempPath = _cursor.getString(_cursorIndexOfTempPath);
        _item.setTempPath(_tmpTempPath);
        final String _tmpTargetPath;
        _tmpTargetPath = _cursor.getString(_cursorIndexOfTargetPath);
        _item.setTargetPath(_tmpTargetPath);
        final String _tmpDownloadUrl;
        _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        _item.setDownloadUrl(_tmpDownloadUrl);
        final String _tmpFileHash;
        _tmpFileHash = _cursor.getString(_cursorIndexOfFileHash);
        _item.setFileHash(_tmpFileHash);
        final String _tmpMusicHash;
        _tmpMusicHash = _cursor.getString(_cursorIndexOfMusicHash);
        _item.setMusicHash(_tmpMusicHash);
        final String _tmpFileKey;
        _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
        _item.setFileKey(_tmpFileKey);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        _item.setDownloadSize(_tmpDownloadSize);
        final int _tmpDownloadState;
        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
        _item.setDownloadState(_tmpDownloadState);
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item.setAddTime(_tmpAddTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both cleanups sit in finally, so a failure while mapping a row still closes the cursor and
      // frees the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateTempPath(final long fileId, final String tempPath) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateTempPathStatement.acquire();
    int _argIndex = 1;
    // A null path is bound as NULL, which clears the stored tempPath instead of failing.
    if (tempPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tempPath);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, fileId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateTempPathStatement.release(_stmt);
    }
  }

  @Override
  public void updateDownloadState(final long fileId, final int state, final String tempPath) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateStateStatement.acquire();
    int _argIndex = 1;
    // The int state is widened to long for binding.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (tempPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tempPath);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, fileId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateStateStatement.release(_stmt);
    }
  }

  @Override
  public void updateDownloadUrlAndSize(final long fileId, final String downloadUrl,
      final long fileSize) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateUrlSizeStatement.acquire();
    int _argIndex = 1;
    // A null url is written as NULL, clearing the stored downloadUrl.
    if (downloadUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, downloadUrl);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, fileSize);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, fileId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateUrlSizeStatement.release(_stmt);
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
  public KGFileDownloadInfo getByFileId(final long fileId) {
    final String _sql = "SELECT * FROM kgfiledownloadinfo WHERE fileId = ?";
    // One bind slot, filled with the fileId on the next lines.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfTempPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tempPath");
      final int _cursorIndexOfTargetPath = CursorUtil.getColumnIndexOrThrow(_cursor, "targetPath");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "fileHash");
      final int _cursorIndexOfMusicHash = CursorUtil.getColumnIndexOrThrow(_cursor, "musicHash");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final KGFileDownloadInfo _result;
      // Only the first row is read. An empty result returns null, so callers must check for it.
      if (_cursor.moveToFirst()) {
        _result = new KGFileDownloadInfo();
        final long _tmpFileId;
        _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
        _result.setFileId(_tmpFileId);
        final String _tmpTempPath;
        _tmpTempPath = _cursor.getString(_cursorIndexOfTempPath);
        _result.setTempPath(_tmpTempPath);
        final String _tmpTargetPath;
        _tmpTargetPath = _cursor.getString(_cursorIndexOfTargetPath);
        _result.setTargetPath(_tmpTargetPath);
        final String _tmpDownloadUrl;
        _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        _result.setDownloadUrl(_tmpDownloadUrl);
        final String _tmpFileHash;
        _tmpFileHash = _cursor.getString(_cursorIndexOfFileHash);
        _result.setFileHash(_tmpFileHash);
        final String _tmpMusicHash;
        _tmpMusicHash = _cursor.getString(_cursorIndexOfMusicHash);
        _result.setMusicHash(_tmpMusicHash);
        final String _tmpFileKey;
        _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
        _result.setFileKey(_tmpFileKey);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.setFileSize(_tmpFileSize);
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        _result.setDownloadSize(_tmpDownloadSize);
        final int _tmpDownloadState;
        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
        _result.setDownloadState(_tmpDownloadState);
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        _result.setAddTime(_tmpAddTime);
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
  public KGFileDownloadInfo getByFileKey(final String fileKey) {
    final String _sql = "SELECT * FROM kgfiledownloadinfo WHERE fileKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as NULL, and `fileKey = NULL` matches no row in SQL, so a null argument
    // always returns null, even if rows with a NULL fileKey exist.
    if (fileKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileKey);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfTempPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tempPath");
      final int _cursorIndexOfTargetPath = CursorUtil.getColumnIndexOrThrow(_cursor, "targetPath");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "fileHash");
      final int _cursorIndexOfMusicHash = CursorUtil.getColumnIndexOrThrow(_cursor, "musicHash");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final KGFileDownloadInfo _result;
      // Only the first matching row is mapped. If several rows share a fileKey, which one comes
      // back depends on SQLite's scan order.
      if (_cursor.moveToFirst()) {
        _result = new KGFileDownloadInfo();
        final long _tmpFileId;
        _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
        _result.setFileId(_tmpFileId);
        final String _tmpTempPath;
        _tmpTempPath = _cursor.getString(_cursorIndexOfTempPath);
        _result.setTempPath(_tmpTempPath);
        final String _tmpTargetPath;
        _tmpTargetPath = _cursor.getString(_cursorIndexOfTargetPath);
        _result.setTargetPath(_tmpTargetPath);
        final String _tmpDownloadUrl;
        _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        _result.setDownloadUrl(_tmpDownloadUrl);
        final String _tmpFileHash;
        _tmpFileHash = _cursor.getString(_cursorIndexOfFileHash);
        _result.setFileHash(_tmpFileHash);
        final String _tmpMusicHash;
        _tmpMusicHash = _cursor.getString(_cursorIndexOfMusicHash);
        _result.setMusicHash(_tmpMusicHash);
        final String _tmpFileKey;
        _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
        _result.setFileKey(_tmpFileKey);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.setFileSize(_tmpFileSize);
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        _result.setDownloadSize(_tmpDownloadSize);
        final int _tmpDownloadState;
        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
        _result.setDownloadState(_tmpDownloadState);
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        _result.setAddTime(_tmpAddTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
