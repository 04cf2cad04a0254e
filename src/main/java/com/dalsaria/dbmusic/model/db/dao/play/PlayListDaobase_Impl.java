/*
 * Opens and checks a Room-managed SQLite database of four tables (playlist, song, history_record
 * and mv) and hands out the two DAO objects that query it. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops or validates those tables, and its onOpen stores the live database
 * and starts invalidation tracking. createInvalidationTracker lists the same four tables so change
 * observers can watch them. clearAllTables empties all four in one transaction, and the two
 * getters each build one DAO lazily on first call, passing this instance as its database.
 */
package com.dalsaria.dbmusic.model.db.dao.play;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.db.media.MediaDao;
import app.db.media.MvDao;
import app.db.media.MvDaoImpl;
import app.db.media.PlayListSongDao;

/**
 * Concrete database for PlayListDaobase; Room builds it and then calls createOpenHelper and
 * createInvalidationTracker before any DAO getter is used.
 */
public final class PlayListDaobase_Impl extends PlayListDaobase {
  /**
   * Cached DAO built on first getPlayDao call; volatile so a thread that skips the lock still sees
   * a fully constructed object.
   */
  public volatile MediaDao playListDao;

  /**
   * Cached DAO built on first getSongBaseDao call, published the same way as playListDao.
   */
  public volatile MvDao songDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 passed to the delegate is the schema version; RoomOpenHelper compares it with the
    // stored version to decide between onCreate, a migration, or validation only.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Table and column names here must match onValidateSchema exactly, or opening an existing
        // file fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playlist` (`id` INTEGER NOT NULL, `song_id` TEXT, `play_list_type` INTEGER NOT NULL, `play_list_data` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_id` ON `playlist` (`id`)");
        // song_id is the only primary key of song, so inserting a second row with the same song_id
        // conflicts with the existing one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `song` (`img` TEXT, `album_id` TEXT, `album_img` TEXT, `album_img_medium` TEXT, `album_img_mini` TEXT, `album_img_small` TEXT, `album_name` TEXT, `singer_id` TEXT, `singer_img` TEXT, `singer_name` TEXT, `song_id` TEXT NOT NULL, `song_name` TEXT, `playableCode` INTEGER NOT NULL, `tryPlayable` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `play_list_id` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `source_id` TEXT, `source_api` TEXT, `is_vip_song` INTEGER NOT NULL, `mv_id` TEXT, `pageFrom` TEXT, `fromId` TEXT, `fromTitle` TEXT, `fromType` TEXT, `listType` TEXT, PRIMARY KEY(`song_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_record` (`song_id` TEXT NOT NULL, `songName` TEXT, `singerId` TEXT, `singerName` TEXT, `playingTime` TEXT, `duration` REAL NOT NULL, `source_api` TEXT, `source_id` TEXT, `lvt` INTEGER NOT NULL, `playType` TEXT, `time` TEXT, PRIMARY KEY(`song_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_history_record_song_id` ON `history_record` (`song_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mv` (`mv_id` TEXT NOT NULL, `mv_name` TEXT, `mv_img` TEXT, `singer_name` TEXT, `singer_id` TEXT, `hasAcc` TEXT, `mv_enjoy` TEXT, `formSource` TEXT, `accompany_id` TEXT, `song_id` TEXT, PRIMARY KEY(`mv_id`))");
        // Room keeps the schema identity hash in this table and checks it on every open to detect
        // a schema change without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so recreating the tables
        // overwrites the hash instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a0683e6bcd85f4f67aba7cab0412255')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped; room_master_table stays and is rewritten when
        // createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `playlist`");
        _db.execSQL("DROP TABLE IF EXISTS `song`");
        _db.execSQL("DROP TABLE IF EXISTS `history_record`");
        _db.execSQL("DROP TABLE IF EXISTS `mv`");
        // Callbacks are told only after every table is gone, so a listener never sees a
        // half-dropped schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the file is first created, after createAllTables, so callbacks can seed
        // rows into the new tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set and the tracker set up before user callbacks run, because a
        // callback that writes data relies on both to notify observers.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS content-sync triggers before migrations alter tables; the schema defines no
        // FTS tables, so onPostMigrate has nothing to recreate.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table, reads the real one with TableInfo.read, and
        // returns on the first mismatch; a false result makes Room refuse to open the file.
        final HashMap<String, TableInfo.Column> _columnsPlaylist = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, declared type, NOT NULL flag, position in the primary key (0
        // means not part of it), default value and origin; id is NOT NULL and primary key column
        // 1.
        _columnsPlaylist.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylist.put("song_id", new TableInfo.Column("song_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylist.put("play_list_type", new TableInfo.Column("play_list_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylist.put("play_list_data", new TableInfo.Column("play_list_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylist = new HashSet<TableInfo.Index>(1);
        // The expected index set must list index_playlist_id exactly as created, including its
        // non-unique flag, or equals fails even when the columns match.
        _indicesPlaylist.add(new TableInfo.Index("index_playlist_id", false, Arrays.asList("id")));
        final TableInfo _infoPlaylist = new TableInfo("playlist", _columnsPlaylist, _foreignKeysPlaylist, _indicesPlaylist);
        final TableInfo _existingPlaylist = TableInfo.read(_db, "playlist");
        // The failure message holds both the expected and found TableInfo so a mismatch such as a
        // missing column shows up in the thrown error.
        if (! _infoPlaylist.equals(_existingPlaylist)) {
          return new RoomOpenHelper.ValidationResult(false, "playlist(com.dalsaria.dbmusic.model.db.pojo.PlayListBean).\n"
                  + " Expected:\n" + _infoPlaylist + "\n"
                  + " Found:\n" + _existingPlaylist);
        }
        // The map is sized for the 26 columns of song; adding a column to the CREATE statement
        // without adding it here makes validation fail.
        final HashMap<String, TableInfo.Column> _columnsSong = new HashMap<String, TableInfo.Column>(26);
        _columnsSong.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("album_id", new TableInfo.Column("album_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("album_img", new TableInfo.Column("album_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("album_img_medium", new TableInfo.Column("album_img_medium", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("album_img_mini", new TableInfo.Column("album_img_mini", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("album_img_small", new TableInfo.Column("album_img_small", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("album_name", new TableInfo.Column("album_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("singer_id", new TableInfo.Column("singer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("singer_img", new TableInfo.Column("singer_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("singer_name", new TableInfo.Column("singer_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // song_id is NOT NULL and primary key position 1, matching the PRIMARY KEY clause; every
        // other TEXT column here is nullable.
        _columnsSong.put("song_id", new TableInfo.Column("song_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("song_name", new TableInfo.Column("song_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("playableCode", new TableInfo.Column("playableCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("tryPlayable", new TableInfo.Column("tryPlayable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("play_list_id", new TableInfo.Column("play_list_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("orderIndex", new TableInfo.Column("orderIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("source_id", new TableInfo.Column("source_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("source_api", new TableInfo.Column("source_api", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("is_vip_song", new TableInfo.Column("is_vip_song", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("mv_id", new TableInfo.Column("mv_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("pageFrom", new TableInfo.Column("pageFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("fromId", new TableInfo.Column("fromId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("fromTitle", new TableInfo.Column("fromTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("fromType", new TableInfo.Column("fromType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("listType", new TableInfo.Column("listType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSong = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSong = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSong = new TableInfo("song", _columnsSong, _foreignKeysSong, _indicesSong);
        final TableInfo _existingSong = TableInfo.read(_db, "song");
        if (! _infoSong.equals(_existingSong)) {
          return new RoomOpenHelper.ValidationResult(false, "song(com.dalsaria.dbmusic.model.db.pojo.SongBean).\n"
                  + " Expected:\n" + _infoSong + "\n"
                  + " Found:\n" + _existingSong);
        }
        final HashMap<String, TableInfo.Column> _columnsHistoryRecord = new HashMap<String, TableInfo.Column>(11);
        _columnsHistoryRecord.put("song_id", new TableInfo.Column("song_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("songName", new TableInfo.Column("songName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("singerId", new TableInfo.Column("singerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("singerName", new TableInfo.Column("singerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("playingTime", new TableInfo.Column("playingTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // duration is REAL here but INTEGER in song; each table is checked against its own
        // declared type, so changing either one means editing both the CREATE statement and this
        // entry.
        _columnsHistoryRecord.put("duration", new TableInfo.Column("duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("source_api", new TableInfo.Column("source_api", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("source_id", new TableInfo.Column("source_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("lvt", new TableInfo.Column("lvt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("playType", new TableInfo.Column("playType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryRecord = new HashSet<TableInfo.Index>(1);
        // history_record carries a non-unique index on song_id besides the primary key, and
        // validation expects both.
        _indicesHistoryRecord.add(new TableInfo.Index("index_history_record_song_id", false, Arrays.asList("song_id")));
        final TableInfo _infoHistoryRecord = new TableInfo("history_record", _columnsHistoryRecord, _foreignKeysHistoryRecord, _indicesHistoryRecord);
        final TableInfo _existingHistoryRecord = TableInfo.read(_db, "history_record");
        if (! _infoHistoryRecord.equals(_existingHistoryRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "history_record(com.dalsaria.dbmusic.model.db.pojo.HistoryRecordBean).\n"
                  + " Expected:\n" + _infoHistoryRecord + "\n"
                  + " Found:\n" + _existingHistoryRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsMv = new HashMap<String, TableInfo.Column>(10);
        _columnsMv.put("mv_id", new TableInfo.Column("mv_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMv.put("mv_name", new TableInfo.Column("mv_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMv.put("mv_img", new TableInfo.Column("mv_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMv.put("singer_name", new TableInfo.Column("singer_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMv.put("singer_id", new TableInfo.Column("singer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMv.put("hasAcc", new TableInfo.Column("hasAcc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMv.put("mv_enjoy", new TableInfo.Column("mv_enjoy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMv.put("formSource", new TableInfo.Column("formSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMv.put("accompany_id", new TableInfo.Column("accompany_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMv.put("song_id", new TableInfo.Column("song_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMv = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMv = new HashSet<TableInfo.Index>(0);
        // mv has no foreign keys or indices, so the expected sets stay empty and the live table
        // must have none either.
        final TableInfo _infoMv = new TableInfo("mv", _columnsMv, _foreignKeysMv, _indicesMv);
        final TableInfo _existingMv = TableInfo.read(_db, "mv");
        if (! _infoMv.equals(_existingMv)) {
          return new RoomOpenHelper.ValidationResult(false, "mv(com.dalsaria.dbmusic.model.db.pojo.MvBean).\n"
                  + " Expected:\n" + _infoMv + "\n"
                  + " Found:\n" + _existingMv);
        }
        // Reached only when all four tables matched; a null message is allowed because the result
        // is valid.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3a0683e6bcd85f4f67aba7cab0412255", "81527d8820b11a4306eda709d4a0d454");
    // The file name comes from the Room configuration; a null name gives an in-memory database
    // that is lost when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides the concrete SQLite helper, so this method only
    // supplies the name and the callback built above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The shadow-table and view maps are empty because the schema declares no FTS tables or views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only writes to these four tables trigger observer notifications; a new table must be added
    // here as well as in createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "playlist","song","history_record","mv");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming can be slow, so calling this on the main thread throws instead of
    // blocking the UI.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All four deletes share one transaction; if any fails, setTransactionSuccessful is skipped
    // and endTransaction rolls all of them back.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `playlist`");
      _db.execSQL("DELETE FROM `song`");
      _db.execSQL("DELETE FROM `history_record`");
      _db.execSQL("DELETE FROM `mv`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after a failure, so the database is never left with an open
      // transaction.
      super.endTransaction();
      // A FULL checkpoint moves WAL pages into the main file first, so the VACUUM that follows can
      // shrink the file on disk.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when this call is nested in
      // an outer transaction and the freed space stays in the file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MediaDao getPlayDao() {
    // Fast path with no lock once the DAO exists; only the first callers race into the
    // synchronized block.
    if (playListDao != null) {
      return playListDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads that both saw null create only one
        // PlayListSongDao.
        if(playListDao == null) {
          playListDao = new PlayListSongDao(this);
        }
        return playListDao;
      }
    }
  }

  @Override
  public MvDao getSongBaseDao() {
    // Same double-checked pattern as getPlayDao, guarding songDao with the same lock on this
    // instance.
    if (songDao != null) {
      return songDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so only one MvDaoImpl is ever stored, even when several threads
        // call this at once.
        if(songDao == null) {
          songDao = new MvDaoImpl(this);
        }
        return songDao;
      }
    }
  }
}
