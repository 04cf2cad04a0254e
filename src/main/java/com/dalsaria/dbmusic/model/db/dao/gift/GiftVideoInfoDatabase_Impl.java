package com.dalsaria.dbmusic.model.db.dao.gift;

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

import app.db.gift.GiftVideoDao;
import app.db.gift.GiftVideoDaoImpl;

/**
 * Room database for the single gift_video_info table. The DDL, validation map and hashes below
 * must all describe the same schema.
 */
public final class GiftVideoInfoDatabase_Impl extends GiftVideoInfoDatabase {
    public volatile GiftVideoDao _giftVideoDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // This schema version must equal the @Database version on GiftVideoInfoDatabase.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `gift_video_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `url` TEXT, `path` TEXT, `md5` TEXT, `low_url` TEXT, `low_path` TEXT, `sound_url` TEXT, `sound_path` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '80511c7806dbe71bec1b9b880904fa36')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `gift_video_info`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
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
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsGiftVideoInfo = new HashMap<String, TableInfo.Column>(9);
                _columnsGiftVideoInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGiftVideoInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGiftVideoInfo.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGiftVideoInfo.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGiftVideoInfo.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGiftVideoInfo.put("low_url", new TableInfo.Column("low_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGiftVideoInfo.put("low_path", new TableInfo.Column("low_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGiftVideoInfo.put("sound_url", new TableInfo.Column("sound_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGiftVideoInfo.put("sound_path", new TableInfo.Column("sound_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGiftVideoInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGiftVideoInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGiftVideoInfo = new TableInfo("gift_video_info", _columnsGiftVideoInfo, _foreignKeysGiftVideoInfo, _indicesGiftVideoInfo);
                final TableInfo _existingGiftVideoInfo = TableInfo.read(_db, "gift_video_info");
                if (!_infoGiftVideoInfo.equals(_existingGiftVideoInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "gift_video_info(com.dalsaria.dbmusic.model.db.pojo.GiftVideoInfo).\n"
                            + " Expected:\n" + _infoGiftVideoInfo + "\n"
                            + " Found:\n" + _existingGiftVideoInfo);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "80511c7806dbe71bec1b9b880904fa36", "0612ecd3f9250b93951880cd19f6e485");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "gift_video_info");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `gift_video_info`");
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
    public GiftVideoDao giftVideoDao() {
        if (_giftVideoDao != null) {
            return _giftVideoDao;
        } else {
            synchronized(this) {
                if(_giftVideoDao == null) {
                    _giftVideoDao = new GiftVideoDaoImpl(this);
                }
                return _giftVideoDao;
            }
        }
    }
}
