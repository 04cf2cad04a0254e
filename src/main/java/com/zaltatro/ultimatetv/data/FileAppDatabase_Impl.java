package com.zaltatro.ultimatetv.data;

import app.storage.dao.FileDaoImpl;
import app.storage.dao.FileDownloadDaoImpl;
import app.storage.dao.KGFileDao;
import app.storage.dao.KGFileDownloadInfoDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The Room database over the vendor SDK's file tables (KGFile, KGFileDownloadInfo) at schema
 * version 2, in the form Room 2.3.0 generates. Each DAO is built on its first request and then
 * reused for the life of this object.
 */
public final class FileAppDatabase_Impl extends FileAppDatabase {
  private volatile KGFileDao _kGFileDao;

  private volatile KGFileDownloadInfoDao _kGFileDownloadInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `KGFile` (`fileId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileKey` TEXT, `fileType` INTEGER NOT NULL, `filePath` TEXT, `fileUrl` TEXT, `fileSize` INTEGER NOT NULL, `fileHash` TEXT, `songId` TEXT, `songName` TEXT, `singerImg` TEXT, `qualityType` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `albumId` TEXT, `albumName` TEXT, `albumImg` TEXT, `queueType` TEXT, `downloadSize` INTEGER NOT NULL, `playCode` INTEGER NOT NULL, `classId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `KGFileDownloadInfo` (`fileId` INTEGER NOT NULL, `tempPath` TEXT, `targetPath` TEXT, `downloadUrl` TEXT, `fileHash` TEXT, `musicHash` TEXT, `fileKey` TEXT, `fileSize` INTEGER NOT NULL, `downloadSize` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL, `addTime` INTEGER NOT NULL, PRIMARY KEY(`fileId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash handed to RoomOpenHelper below; a change to either
        // table has to move both hashes and the version together (1 to 2 added playCode).
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e182e955750afad9430fcb6f78f794b0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `KGFile`");
        _db.execSQL("DROP TABLE IF EXISTS `KGFileDownloadInfo`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsKGFile = new HashMap<String, TableInfo.Column>(19);
        _columnsKGFile.put("fileId", new TableInfo.Column("fileId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("fileKey", new TableInfo.Column("fileKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("fileUrl", new TableInfo.Column("fileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("fileHash", new TableInfo.Column("fileHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("songId", new TableInfo.Column("songId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("songName", new TableInfo.Column("songName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("singerImg", new TableInfo.Column("singerImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("qualityType", new TableInfo.Column("qualityType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("albumId", new TableInfo.Column("albumId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("albumName", new TableInfo.Column("albumName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("albumImg", new TableInfo.Column("albumImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("queueType", new TableInfo.Column("queueType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("downloadSize", new TableInfo.Column("downloadSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("playCode", new TableInfo.Column("playCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFile.put("classId", new TableInfo.Column("classId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKGFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKGFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKGFile = new TableInfo("KGFile", _columnsKGFile, _foreignKeysKGFile, _indicesKGFile);
        final TableInfo _existingKGFile = TableInfo.read(_db, "KGFile");
        if (! _infoKGFile.equals(_existingKGFile)) {
          return new RoomOpenHelper.ValidationResult(false, "KGFile(com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile).\n"
                  + " Expected:\n" + _infoKGFile + "\n"
                  + " Found:\n" + _existingKGFile);
        }
        final HashMap<String, TableInfo.Column> _columnsKGFileDownloadInfo = new HashMap<String, TableInfo.Column>(11);
        _columnsKGFileDownloadInfo.put("fileId", new TableInfo.Column("fileId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("tempPath", new TableInfo.Column("tempPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("targetPath", new TableInfo.Column("targetPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("fileHash", new TableInfo.Column("fileHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("musicHash", new TableInfo.Column("musicHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("fileKey", new TableInfo.Column("fileKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("downloadSize", new TableInfo.Column("downloadSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKGFileDownloadInfo.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKGFileDownloadInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKGFileDownloadInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKGFileDownloadInfo = new TableInfo("KGFileDownloadInfo", _columnsKGFileDownloadInfo, _foreignKeysKGFileDownloadInfo, _indicesKGFileDownloadInfo);
        final TableInfo _existingKGFileDownloadInfo = TableInfo.read(_db, "KGFileDownloadInfo");
        if (! _infoKGFileDownloadInfo.equals(_existingKGFileDownloadInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "KGFileDownloadInfo(com.zaltatro.ultimatetv.framework.filemanager.entity.KGFileDownloadInfo).\n"
                  + " Expected:\n" + _infoKGFileDownloadInfo + "\n"
                  + " Found:\n" + _existingKGFileDownloadInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e182e955750afad9430fcb6f78f794b0", "e40029c95d1e9d0714ef6c64a765a966");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "KGFile","KGFileDownloadInfo");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `KGFile`");
      _db.execSQL("DELETE FROM `KGFileDownloadInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public KGFileDao getKGFileDao() {
    if (_kGFileDao != null) {
      return _kGFileDao;
    } else {
      synchronized(this) {
        if(_kGFileDao == null) {
          _kGFileDao = new FileDaoImpl(this);
        }
        return _kGFileDao;
      }
    }
  }

  @Override
  public KGFileDownloadInfoDao getKGFileDownloadInfoDao() {
    if (_kGFileDownloadInfoDao != null) {
      return _kGFileDownloadInfoDao;
    } else {
      synchronized(this) {
        if(_kGFileDownloadInfoDao == null) {
          _kGFileDownloadInfoDao = new FileDownloadDaoImpl(this);
        }
        return _kGFileDownloadInfoDao;
      }
    }
  }
}
