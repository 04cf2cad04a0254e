/*
 * Builds and runs the Room database behind KtvDaobase, which holds one table, ktv_song_bean.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and validates that
 * table, then passes the callback to the configured SQLite helper factory.
 * createInvalidationTracker watches ktv_song_bean so observers learn of changes, and
 * clearAllTables empties it. getSongDao lazily builds one shared KtvSongDaoImpl bound to this
 * database.
 */
package com.dalsaria.dbmusic.model.db.dao.ktv;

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

import app.db.ktv.KtvSongDao;
import app.db.ktv.KtvSongDaoImpl;

public final class KtvDaobase_Impl extends KtvDaobase {
    /**
     * Cached DAO; it is volatile so a value written inside the synchronized block in getSongDao is
     * seen by threads that read it without the lock.
     */
    public volatile KtvSongDao _songDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The delegate's version 3 must match the @Database version. The two strings after the
        // delegate are the schema identity hash expected in room_master_table and a second hash
        // that Room also accepts.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column names, types and NOT NULL flags here must agree with the map built in
                // onValidateSchema, or validation fails on the next open. AUTOINCREMENT means
                // SQLite never reuses an id, even after its row is deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ktv_song_bean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `topTime` INTEGER NOT NULL, `insertionTime` INTEGER NOT NULL, `clickedLabel` INTEGER NOT NULL, `sourceApi` TEXT, `sourceId` TEXT, `accId` TEXT, `songName` TEXT, `singerId` TEXT, `singerName` TEXT, `albumImg` TEXT, `duration` INTEGER, `bitRate` INTEGER, `hasOrigin` INTEGER, `hasPitch` INTEGER, `isHQ` INTEGER, `hasMv` INTEGER, `weight` INTEGER, `freeToken` TEXT, `songHot` INTEGER, `formSource` TEXT, `fromSourceId` TEXT, `playableCode` INTEGER, `albumImgLarge` TEXT, `song_id` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash that Room compares on open to detect a schema
                // mismatch; INSERT OR REPLACE keeps a single such row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9129906267234095db9eb830fb3433f8')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the song table and then tells each registered callback about the
                // destructive migration; the null check covers a database built with no callbacks.
                _db.execSQL("DROP TABLE IF EXISTS `ktv_song_bean`");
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
                // Order matters here: the handle is saved and change tracking is set up before
                // user callbacks run, so the work those callbacks do is tracked.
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
                // Removes FTS sync triggers before migrations run. onPostMigrate has nothing to
                // restore because this schema has no FTS tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected shape of ktv_song_bean, 25 columns, and compares it with
                // what TableInfo.read finds on disk. Any difference in name, type, nullability or
                // key position fails the open.
                final HashMap<String, TableInfo.Column> _columnsKtvSongBean = new HashMap<String, TableInfo.Column>(25);
                // The arguments are name, affinity, not-null flag, primary-key position and
                // default. id is the only key column, at position 1, and no column has a default.
                _columnsKtvSongBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("topTime", new TableInfo.Column("topTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("insertionTime", new TableInfo.Column("insertionTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("clickedLabel", new TableInfo.Column("clickedLabel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("sourceApi", new TableInfo.Column("sourceApi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("sourceId", new TableInfo.Column("sourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("accId", new TableInfo.Column("accId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("songName", new TableInfo.Column("songName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("singerId", new TableInfo.Column("singerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("singerName", new TableInfo.Column("singerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("albumImg", new TableInfo.Column("albumImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("bitRate", new TableInfo.Column("bitRate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("hasOrigin", new TableInfo.Column("hasOrigin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("hasPitch", new TableInfo.Column("hasPitch", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("isHQ", new TableInfo.Column("isHQ", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("hasMv", new TableInfo.Column("hasMv", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("weight", new TableInfo.Column("weight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("freeToken", new TableInfo.Column("freeToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("songHot", new TableInfo.Column("songHot", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("formSource", new TableInfo.Column("formSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("fromSourceId", new TableInfo.Column("fromSourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("playableCode", new TableInfo.Column("playableCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("albumImgLarge", new TableInfo.Column("albumImgLarge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKtvSongBean.put("song_id", new TableInfo.Column("song_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty sets mean the table must have no foreign keys and no indices, so an index
                // added by raw SQL alone would fail validation.
                final HashSet<TableInfo.ForeignKey> _foreignKeysKtvSongBean = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesKtvSongBean = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoKtvSongBean = new TableInfo("ktv_song_bean", _columnsKtvSongBean, _foreignKeysKtvSongBean, _indicesKtvSongBean);
                final TableInfo _existingKtvSongBean = TableInfo.read(_db, "ktv_song_bean");
                if (!_infoKtvSongBean.equals(_existingKtvSongBean)) {
                    // The message names the table and entity class and prints the expected and
                    // found layouts side by side.
                    return new RoomOpenHelper.ValidationResult(false, "ktv_song_bean(com.dalsaria.dbmusic.model.db.pojo.KtvSongBean).\n"
                            + " Expected:\n" + _infoKtvSongBean + "\n"
                            + " Found:\n" + _existingKtvSongBean);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9129906267234095db9eb830fb3433f8", "4038e9b2549fb5fb97fc2d663ddc7686");
        // The helper opens the file named by configuration.name with the callback above; the
        // configuration's factory supplies the concrete SQLite implementation.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // With no FTS shadow tables and no views, the tracker observes ktv_song_bean alone.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ktv_song_bean");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a transaction, so an exception before it commits leaves the
            // rows in place.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ktv_song_bean`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction always runs and commits only if setTransactionSuccessful was reached.
            // The FULL checkpoint then writes the write-ahead log back into the main file before
            // VACUUM reclaims space.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public KtvSongDao getSongDao() {
        // Double-checked locking: the unlocked read serves the common case. The second check under
        // the lock stops two threads from each building an instance, so every caller gets the same
        // KtvSongDaoImpl.
        if (_songDao != null) {
            return _songDao;
        } else {
            synchronized(this) {
                if(_songDao == null) {
                    _songDao = new KtvSongDaoImpl(this);
                }
                return _songDao;
            }
        }
    }
}
