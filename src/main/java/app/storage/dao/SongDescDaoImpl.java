/*
 * Implements SongDescDao on a Room database. Rows of the SongDescInfo table are written through
 * three entity adapters and one shared statement, and read back by four SELECT methods that copy
 * all eighteen columns into a new SongDescInfo per row. The adapters and the delete-all statement
 * are built once in the constructor and reused. Each read instead acquires a pooled
 * RoomSQLiteQuery and releases it, together with its cursor, in a finally block. Each write runs
 * in its own transaction that is marked successful only after the statement returns, so an
 * exception rolls it back; every method first checks it is not inside a suspending transaction.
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

import com.zaltatro.ultimatetv.data.entity.SongDescInfo;

import java.util.ArrayList;
import java.util.List;

public final class SongDescDaoImpl implements SongDescDao {
  /**
   * Database every adapter and query in this class runs against; it also supplies the transaction
   * calls wrapped around each write.
   */
  public final RoomDatabase database;

  /**
   * Builds and binds the INSERT OR REPLACE statement used by insert(); its bind order must match
   * the column list in its query.
   */
  public final EntityInsertionAdapter<SongDescInfo> insertAdapter;

  /**
   * Deletes one row matched only by the entity's id; no other field of the passed entity is read.
   */
  public final EntityDeletionOrUpdateAdapter<SongDescInfo> deleteAdapter;

  /**
   * Rewrites every column of the row whose id matches the entity's id; it binds nineteen
   * arguments, the eighteen columns plus the id again for the WHERE clause.
   */
  public final EntityDeletionOrUpdateAdapter<SongDescInfo> updateAdapter;

  /**
   * Compiled once and handed out through acquire/release, so deleteAll() reuses one statement
   * instead of recompiling the DELETE on each call.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  /**
   * Only creates the adapter objects here; their SQL is obtained through createQuery() by the
   * adapters themselves, so constructing the DAO runs no SQL.
   */
  public SongDescDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<SongDescInfo>(database) {
      // OR REPLACE means a row that collides with the new one on a unique or primary-key
      // constraint is deleted and the new row inserted in its place. nullif(?, 0) turns a bound id
      // of 0 into NULL, so an entity still holding the int default 0 does not store 0 as its id.
      // The column's own rules then decide the stored value.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SongDescInfo` (`id`,`songId`,`songName`,`singerName`,`tryUrl`,`songUrl`,`songUrlHq`,`songUrlSq`,`songSize`,`songSizeHq`,`songSizeSq`,`duration`,`playableCode`,`trySize`,`tryBeginPos`,`tryEndPos`,`tryPlayable`,`isSongVip`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the eighteen placeholders in the same order as the column list: position 1 is id, 2
      // to 8 the seven text fields, 9 to 16 the eight int fields, 17 and 18 the two booleans.
      @Override
      public void bind(SupportSQLiteStatement stmt, SongDescInfo entity) {
        stmt.bindLong(1, entity.getId());
        // Text columns need an explicit bindNull for a null field, because bindString does not
        // accept a null value; the column then stores SQL NULL.
        if (entity.getSongId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getSongId());
        }
        if (entity.getSongName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getSongName());
        }
        if (entity.getSingerName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getSingerName());
        }
        if (entity.getTryUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getTryUrl());
        }
        if (entity.getSongUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getSongUrl());
        }
        if (entity.getSongUrlHq() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getSongUrlHq());
        }
        if (entity.getSongUrlSq() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getSongUrlSq());
        }
        // Numeric fields are primitives and so always have a value; they are bound directly with
        // no null check.
        stmt.bindLong(9, entity.getSongSize());
        stmt.bindLong(10, entity.getSongSizeHq());
        stmt.bindLong(11, entity.getSongSizeSq());
        stmt.bindLong(12, entity.getDuration());
        stmt.bindLong(13, entity.getPlayableCode());
        stmt.bindLong(14, entity.getTrySize());
        stmt.bindLong(15, entity.getTryBeginPos());
        stmt.bindLong(16, entity.getTryEndPos());
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false; the
        // readers below turn any non-zero value back into true.
        final int _tmp = entity.isTryPlayable() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        final int _tmp_1 = entity.isSongVip() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SongDescInfo>(database) {
      // The id is the only match key, so deleting an entity whose id has no row changes nothing
      // and raises no error.
      @Override
      public String createQuery() {
        return "DELETE FROM `SongDescInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SongDescInfo entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SongDescInfo>(database) {
      // OR REPLACE lets the update overwrite a different row that would clash on a unique
      // constraint, instead of failing the statement.
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `SongDescInfo` SET `id` = ?,`songId` = ?,`songName` = ?,`singerName` = ?,`tryUrl` = ?,`songUrl` = ?,`songUrlHq` = ?,`songUrlSq` = ?,`songSize` = ?,`songSizeHq` = ?,`songSizeSq` = ?,`duration` = ?,`playableCode` = ?,`trySize` = ?,`tryBeginPos` = ?,`tryEndPos` = ?,`tryPlayable` = ?,`isSongVip` = ? WHERE `id` = ?";
      }

      // Binds the same values and order as the insert adapter, then the id once more at position
      // 19 for the WHERE clause. Because the SET id equals the WHERE id, the row keeps its key;
      // for example an entity with id 7 updates only the row with id 7.
      @Override
      public void bind(SupportSQLiteStatement stmt, SongDescInfo entity) {
        stmt.bindLong(1, entity.getId());
        if (entity.getSongId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getSongId());
        }
        if (entity.getSongName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getSongName());
        }
        if (entity.getSingerName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getSingerName());
        }
        if (entity.getTryUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getTryUrl());
        }
        if (entity.getSongUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getSongUrl());
        }
        if (entity.getSongUrlHq() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getSongUrlHq());
        }
        if (entity.getSongUrlSq() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getSongUrlSq());
        }
        stmt.bindLong(9, entity.getSongSize());
        stmt.bindLong(10, entity.getSongSizeHq());
        stmt.bindLong(11, entity.getSongSizeSq());
        stmt.bindLong(12, entity.getDuration());
        stmt.bindLong(13, entity.getPlayableCode());
        stmt.bindLong(14, entity.getTrySize());
        stmt.bindLong(15, entity.getTryBeginPos());
        stmt.bindLong(16, entity.getTryEndPos());
        final int _tmp = entity.isTryPlayable() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        final int _tmp_1 = entity.isSongVip() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        // Position 19 is the WHERE `id` = ? placeholder; without it the statement would run with
        // an unbound parameter.
        stmt.bindLong(19, entity.getId());
      }
    };
    // The table name is written in lower case here and in the reads, while the adapters quote it
    // as SongDescInfo; SQLite compares table names without regard to case, so both forms name the
    // same table.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM songdescinfo";
        return _query;
      }
    };
  }

  /**
   * handle() returns the number of rows changed, but this method discards it, so a caller cannot
   * tell whether any row with the entity's id existed.
   */
  @Override
  public void update(final SongDescInfo info) {
    database.assertNotSuspendingTransaction();
    // beginTransaction must come after the suspending-transaction check, so a call from the wrong
    // context fails before any transaction is opened.
    database.beginTransaction();
    try {
      updateAdapter.handle(info);
      // Skipping this call would make endTransaction roll the update back; it is reached only when
      // handle() returned without throwing.
      database.setTransactionSuccessful();
    } finally {
      // Runs even when handle() throws, so the transaction is always closed and the database is
      // not left holding it.
      database.endTransaction();
    }
  }

  /**
   * The row id produced by the insert is not returned; callers that need the stored id must read
   * the row back.
   */
  @Override
  public void insert(final SongDescInfo info) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(info);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Same transaction pattern as update(): the delete is kept only when setTransactionSuccessful
   * runs before endTransaction.
   */
  @Override
  public void delete(final SongDescInfo info) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.handle(info);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Empties the table in one statement; calling it on an already empty table just deletes zero
   * rows.
   */
  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is taken from the shared holder before the transaction opens and must be given
    // back by release in the finally block, otherwise later calls could not reuse it.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction, so the statement is returned whether or not the delete
      // succeeded.
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Returns every row in the order SQLite yields them, as no ORDER BY is given; an empty table
   * gives an empty list, never null.
   */
  @Override
  public List<SongDescInfo> getAll() {
    final String _sql = "SELECT * FROM songdescinfo";
    // Acquired from Room's pool with zero bind arguments; the finally block releases it so the
    // pooled object can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // The false flag asks Room not to copy the cursor into memory, and null means no cancellation
    // signal is supplied.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column makes this
      // throw instead of silently reading the wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfTryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tryUrl");
      final int _cursorIndexOfSongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrl");
      final int _cursorIndexOfSongUrlHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlHq");
      final int _cursorIndexOfSongUrlSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlSq");
      final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
      final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
      final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfTrySize = CursorUtil.getColumnIndexOrThrow(_cursor, "trySize");
      final int _cursorIndexOfTryBeginPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBeginPos");
      final int _cursorIndexOfTryEndPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEndPos");
      final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
      final int _cursorIndexOfIsSongVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isSongVip");
      // Sizing the list with getCount() avoids regrowing it while the loop adds exactly one
      // element per row.
      final List<SongDescInfo> _result = new ArrayList<SongDescInfo>(_cursor.getCount());
      // Each pass builds a fresh SongDescInfo and fills it through setters, so returned objects
      // never share state with one another.
      while (_cursor.moveToNext()) {
        final SongDescInfo _item;
        _item = new SongDescInfo();
        final int _tmpId;
        // Numeric columns are read with getInt, so each value comes back as an int even though the
        // adapters bind them with bindLong.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSongId;
        // getString yields null for a NULL column, which round-trips the bindNull used when the
        // field was written.
        _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        _item.setSongId(_tmpSongId);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _item.setSongName(_tmpSongName);
        final String _tmpSingerName;
        _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        _item.setSingerName(_tmpSingerName);
        final String _tmpTryUrl;
        _tmpTryUrl = _cursor.getString(_cursorIndexOfTryUrl);
        _item.setTryUrl(_tmpTryUrl);
        final String _tmpSongUrl;
        _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
        _item.setSongUrl(_tmpSongUrl);
        final String _tmpSongUrlHq;
        _tmpSongUrlHq = _cursor.getString(_cursorIndexOfSongUrlHq);
        _item.setSongUrlHq(_tmpSongUrlHq);
        final String _tmpSongUrlSq;
        _tmpSongUrlSq = _cursor.getString(_cursorIndexOfSongUrlSq);
        _item.setSongUrlSq(_tmpSongUrlSq);
        final int _tmpSongSize;
        _tmpSongSize = _cursor.getInt(_cursorIndexOfSongSize);
        _item.setSongSize(_tmpSongSize);
        final int _tmpSongSizeHq;
        _tmpSongSizeHq = _cursor.getInt(_cursorIndexOfSongSizeHq);
        _item.setSongSizeHq(_tmpSongSizeHq);
        final int _tmpSongSizeSq;
        _tmpSongSizeSq = _cursor.getInt(_cursorIndexOfSongSizeSq);
        _item.setSongSizeSq(_tmpSongSizeSq);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final int _tmpPlayableCode;
        _tmpPlayableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
        _item.setPlayableCode(_tmpPlayableCode);
        final int _tmpTrySize;
        _tmpTrySize = _cursor.getInt(_cursorIndexOfTrySize);
        _item.setTrySize(_tmpTrySize);
        final int _tmpTryBeginPos;
        _tmpTryBeginPos = _cursor.getInt(_cursorIndexOfTryBeginPos);
        _item.setTryBeginPos(_tmpTryBeginPos);
        final int _tmpTryEndPos;
        _tmpTryEndPos = _cursor.getInt(_cursorIndexOfTryEndPos);
        _item.setTryEndPos(_tmpTryEndPos);
        final boolean _tmpTryPlayable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTryPlayable);
        // Any stored non-zero value reads as true; for example 1 gives true and 0 gives false,
        // matching the 1/0 written by the adapters.
        _tmpTryPlayable = _tmp != 0;
        _item.setTryPlayable(_tmpTryPlayable);
        final boolean _tmpIsSongVip;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSongVip);
        _tmpIsSongVip = _tmp_1 != 0;
        _item.setSongVip(_tmpIsSongVip);
        _result.add(_item);
      }
      // The cursor and query are released by the finally block after this return value has been
      // computed.
      return _result;
    } finally {
      // Closing the cursor first, then releasing the query, frees both even when a column lookup
      // or a read throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LIMIT 1 with no ORDER BY means the returned row is whichever SQLite reads first, not a fixed
   * one.
   */
  @Override
  public SongDescInfo findFirst() {
    final String _sql = "SELECT * FROM songdescinfo LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfTryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tryUrl");
      final int _cursorIndexOfSongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrl");
      final int _cursorIndexOfSongUrlHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlHq");
      final int _cursorIndexOfSongUrlSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlSq");
      final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
      final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
      final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfTrySize = CursorUtil.getColumnIndexOrThrow(_cursor, "trySize");
      final int _cursorIndexOfTryBeginPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBeginPos");
      final int _cursorIndexOfTryEndPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEndPos");
      final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
      final int _cursorIndexOfIsSongVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isSongVip");
      final SongDescInfo _result;
      // moveToFirst() is false when the query matched nothing; that case falls through to a null
      // result.
      if(_cursor.moveToFirst()) {
        _result = new SongDescInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSongId;
        _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        _result.setSongId(_tmpSongId);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _result.setSongName(_tmpSongName);
        final String _tmpSingerName;
        _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        _result.setSingerName(_tmpSingerName);
        final String _tmpTryUrl;
        _tmpTryUrl = _cursor.getString(_cursorIndexOfTryUrl);
        _result.setTryUrl(_tmpTryUrl);
        final String _tmpSongUrl;
        _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
        _result.setSongUrl(_tmpSongUrl);
        final String _tmpSongUrlHq;
        _tmpSongUrlHq = _cursor.getString(_cursorIndexOfSongUrlHq);
        _result.setSongUrlHq(_tmpSongUrlHq);
        final String _tmpSongUrlSq;
        _tmpSongUrlSq = _cursor.getString(_cursorIndexOfSongUrlSq);
        _result.setSongUrlSq(_tmpSongUrlSq);
        final int _tmpSongSize;
        _tmpSongSize = _cursor.getInt(_cursorIndexOfSongSize);
        _result.setSongSize(_tmpSongSize);
        final int _tmpSongSizeHq;
        _tmpSongSizeHq = _cursor.getInt(_cursorIndexOfSongSizeHq);
        _result.setSongSizeHq(_tmpSongSizeHq);
        final int _tmpSongSizeSq;
        _tmpSongSizeSq = _cursor.getInt(_cursorIndexOfSongSizeSq);
        _result.setSongSizeSq(_tmpSongSizeSq);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final int _tmpPlayableCode;
        _tmpPlayableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
        _result.setPlayableCode(_tmpPlayableCode);
        final int _tmpTrySize;
        _tmpTrySize = _cursor.getInt(_cursorIndexOfTrySize);
        _result.setTrySize(_tmpTrySize);
        final int _tmpTryBeginPos;
        _tmpTryBeginPos = _cursor.getInt(_cursorIndexOfTryBeginPos);
        _result.setTryBeginPos(_tmpTryBeginPos);
        final int _tmpTryEndPos;
        _tmpTryEndPos = _cursor.getInt(_cursorIndexOfTryEndPos);
        _result.setTryEndPos(_tmpTryEndPos);
        final boolean _tmpTryPlayable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTryPlayable);
        _tmpTryPlayable = _tmp != 0;
        _result.setTryPlayable(_tmpTryPlayable);
        final boolean _tmpIsSongVip;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSongVip);
        _tmpIsSongVip = _tmp_1 != 0;
        _result.setSongVip(_tmpIsSongVip);
      } else {
        // Callers must handle null: an empty table yields no object rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a row by songId; if several rows share that songId, only the first one read is
   * returned.
   */
  @Override
  public SongDescInfo findBySongId(final String songId) {
    final String _sql = "SELECT * FROM songdescinfo WHERE songId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null songId is bound as NULL, and in SQL `songId = NULL` is never true, so a null argument
    // always returns null here.
    if (songId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, songId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfTryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tryUrl");
      final int _cursorIndexOfSongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrl");
      final int _cursorIndexOfSongUrlHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlHq");
      final int _cursorIndexOfSongUrlSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlSq");
      final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
      final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
      final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfTrySize = CursorUtil.getColumnIndexOrThrow(_cursor, "trySize");
      final int _cursorIndexOfTryBeginPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBeginPos");
      final int _cursorIndexOfTryEndPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEndPos");
      final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
      final int _cursorIndexOfIsSongVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isSongVip");
      final SongDescInfo _result;
      // Same row mapping as findFirst(); only the WHERE clause and its bound argument differ.
      if(_cursor.moveToFirst()) {
        _result = new SongDescInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSongId;
        _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        _result.setSongId(_tmpSongId);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _result.setSongName(_tmpSongName);
        final String _tmpSingerName;
        _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        _result.setSingerName(_tmpSingerName);
        final String _tmpTryUrl;
        _tmpTryUrl = _cursor.getString(_cursorIndexOfTryUrl);
        _result.setTryUrl(_tmpTryUrl);
        final String _tmpSongUrl;
        _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
        _result.setSongUrl(_tmpSongUrl);
        final String _tmpSongUrlHq;
        _tmpSongUrlHq = _cursor.getString(_cursorIndexOfSongUrlHq);
        _result.setSongUrlHq(_tmpSongUrlHq);
        final String _tmpSongUrlSq;
        _tmpSongUrlSq = _cursor.getString(_cursorIndexOfSongUrlSq);
        _result.setSongUrlSq(_tmpSongUrlSq);
        final int _tmpSongSize;
        _tmpSongSize = _cursor.getInt(_cursorIndexOfSongSize);
        _result.setSongSize(_tmpSongSize);
        final int _tmpSongSizeHq;
        _tmpSongSizeHq = _cursor.getInt(_cursorIndexOfSongSizeHq);
        _result.setSongSizeHq(_tmpSongSizeHq);
        final int _tmpSongSizeSq;
        _tmpSongSizeSq = _cursor.getInt(_cursorIndexOfSongSizeSq);
        _result.setSongSizeSq(_tmpSongSizeSq);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final int _tmpPlayableCode;
        _tmpPlayableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
        _result.setPlayableCode(_tmpPlayableCode);
        final int _tmpTrySize;
        _tmpTrySize = _cursor.getInt(_cursorIndexOfTrySize);
        _result.setTrySize(_tmpTrySize);
        final int _tmpTryBeginPos;
        _tmpTryBeginPos = _cursor.getInt(_cursorIndexOfTryBeginPos);
        _result.setTryBeginPos(_tmpTryBeginPos);
        final int _tmpTryEndPos;
        _tmpTryEndPos = _cursor.getInt(_cursorIndexOfTryEndPos);
        _result.setTryEndPos(_tmpTryEndPos);
        final boolean _tmpTryPlayable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTryPlayable);
        _tmpTryPlayable = _tmp != 0;
        _result.setTryPlayable(_tmpTryPlayable);
        final boolean _tmpIsSongVip;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSongVip);
        _tmpIsSongVip = _tmp_1 != 0;
        _result.setSongVip(_tmpIsSongVip);
      } else {
        // No row carries the requested songId, so the method reports absence with null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches on both songId and the stored VIP flag, so a row for the same song with the other flag
   * value is not returned.
   */
  @Override
  public SongDescInfo findBySongIdAndVip(final String songId, final boolean isVip) {
    final String _sql = "SELECT * FROM songdescinfo WHERE songId = ? and isSongVip = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (songId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, songId);
    }
    _argIndex = 2;
    // The flag is converted to 1 or 0 so it compares equal to the values the adapters wrote for
    // isSongVip.
    final int _tmp = isVip ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfTryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tryUrl");
      final int _cursorIndexOfSongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrl");
      final int _cursorIndexOfSongUrlHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlHq");
      final int _cursorIndexOfSongUrlSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlSq");
      final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
      final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
      final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfTrySize = CursorUtil.getColumnIndexOrThrow(_cursor, "trySize");
      final int _cursorIndexOfTryBeginPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBeginPos");
      final int _cursorIndexOfTryEndPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEndPos");
      final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
      final int _cursorIndexOfIsSongVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isSongVip");
      final SongDescInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new SongDescInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSongId;
        _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        _result.setSongId(_tmpSongId);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _result.setSongName(_tmpSongName);
        final String _tmpSingerName;
        _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        _result.setSingerName(_tmpSingerName);
        final String _tmpTryUrl;
        _tmpTryUrl = _cursor.getString(_cursorIndexOfTryUrl);
        _result.setTryUrl(_tmpTryUrl);
        final String _tmpSongUrl;
        _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
        _result.setSongUrl(_tmpSongUrl);
        final String _tmpSongUrlHq;
        _tmpSongUrlHq = _cursor.getString(_cursorIndexOfSongUrlHq);
        _result.setSongUrlHq(_tmpSongUrlHq);
        final String _tmpSongUrlSq;
        _tmpSongUrlSq = _cursor.getString(_cursorIndexOfSongUrlSq);
        _result.setSongUrlSq(_tmpSongUrlSq);
        final int _tmpSongSize;
        _tmpSongSize = _cursor.getInt(_cursorIndexOfSongSize);
        _result.setSongSize(_tmpSongSize);
        final int _tmpSongSizeHq;
        _tmpSongSizeHq = _cursor.getInt(_cursorIndexOfSongSizeHq);
        _result.setSongSizeHq(_tmpSongSizeHq);
        final int _tmpSongSizeSq;
        _tmpSongSizeSq = _cursor.getInt(_cursorIndexOfSongSizeSq);
        _result.setSongSizeSq(_tmpSongSizeSq);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final int _tmpPlayableCode;
        _tmpPlayableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
        _result.setPlayableCode(_tmpPlayableCode);
        final int _tmpTrySize;
        _tmpTrySize = _cursor.getInt(_cursorIndexOfTrySize);
        _result.setTrySize(_tmpTrySize);
        final int _tmpTryBeginPos;
        _tmpTryBeginPos = _cursor.getInt(_cursorIndexOfTryBeginPos);
        _result.setTryBeginPos(_tmpTryBeginPos);
        final int _tmpTryEndPos;
        _tmpTryEndPos = _cursor.getInt(_cursorIndexOfTryEndPos);
        _result.setTryEndPos(_tmpTryEndPos);
        final boolean _tmpTryPlayable;
        // Temporaries here are numbered from _tmp_1 because _tmp already holds the bound VIP
        // argument in this method.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTryPlayable);
        _tmpTryPlayable = _tmp_1 != 0;
        _result.setTryPlayable(_tmpTryPlayable);
        final boolean _tmpIsSongVip;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSongVip);
        _tmpIsSongVip = _tmp_2 != 0;
        _result.setSongVip(_tmpIsSongVip);
      } else {
        // Either the songId is absent or its row has a different VIP flag; both cases give null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
