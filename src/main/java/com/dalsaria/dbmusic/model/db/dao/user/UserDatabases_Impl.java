package com.dalsaria.dbmusic.model.db.dao.user;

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

import app.db.dao.PlaylistCategoryDao;
import app.db.dao.PlaylistCategoryDaoImpl;
import app.db.dao.UserDao;
import app.db.dao.UserSetDaoImpl;

/**
 * Room database of one user: the user, setbean and playlist_category tables. The DDL, validation
 * map and hashes below must all describe the same schema.
 */
public final class UserDatabases_Impl extends UserDatabases {
    public volatile UserDao _userDao;

    public volatile PlaylistCategoryDao _playlistCategoryDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // This schema version must equal the @Database version on UserDatabases.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `name` TEXT, `avatar` TEXT, `openid` TEXT, `token` TEXT, `mobile` TEXT, `isVip` INTEGER NOT NULL, `expireTime` TEXT, `expireTimeToken` TEXT, `outUid` TEXT, `kgLogin` TEXT, `kgUid` TEXT, `kgToken` TEXT, `isKtvVip` TEXT, `expireTimeKtv` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `setbean` (`set_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `play_mode` INTEGER NOT NULL, `bitRate` INTEGER NOT NULL, `backgroundPlay` INTEGER NOT NULL, `screensaverType` INTEGER NOT NULL, `screensaverStartTime` INTEGER NOT NULL, FOREIGN KEY(`user_id`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_category` (`is_default` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `category_name` TEXT, `sort` INTEGER NOT NULL, PRIMARY KEY(`category_id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_id` ON `user` (`id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_setbean_set_id` ON `setbean` (`set_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_setbean_user_id` ON `setbean` (`user_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4321304a9fe2e2a440fcec81c9102b07')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `user`");
                _db.execSQL("DROP TABLE IF EXISTS `setbean`");
                _db.execSQL("DROP TABLE IF EXISTS `playlist_category`");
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
                // Foreign keys are enforced on every connection.
                _db.execSQL("PRAGMA foreign_keys = ON");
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
                final HashMap<String, TableInfo.Column> _columnsUserBean = new HashMap<String, TableInfo.Column>(15);
                _columnsUserBean.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserBean.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserBean.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserBean.put("openid", new TableInfo.Column("openid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserBean.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserBean.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserBean.put("isVip", new TableInfo.Column("isVip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserBean.put("expireTime", new TableInfo.Column("expireTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserBean.put("expireTimeToken", new TableInfo.Column("expireTimeToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserBean.put("outUid", new TableInfo.Column("outUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserBean.put("kgLogin", new TableInfo.Column("kgLogin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserBean.put("kgUid", new TableInfo.Column("kgUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserBean.put("kgToken", new TableInfo.Column("kgToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserBean.put("isKtvVip", new TableInfo.Column("isKtvVip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserBean.put("expireTimeKtv", new TableInfo.Column("expireTimeKtv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserBean = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserBean = new HashSet<TableInfo.Index>(1);
                _indicesUserBean.add(new TableInfo.Index("index_user_id", false, Arrays.asList("id")));
                final TableInfo _infoUserBean = new TableInfo("user", _columnsUserBean, _foreignKeysUserBean, _indicesUserBean);
                final TableInfo _existingUserBean = TableInfo.read(_db, "user");
                if (!_infoUserBean.equals(_existingUserBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "user(com.dalsaria.dbmusic.model.db.pojo.UserBean).\n"
                            + " Expected:\n" + _infoUserBean + "\n"
                            + " Found:\n" + _existingUserBean);
                }
                final HashMap<String, TableInfo.Column> _columnsSetBean = new HashMap<String, TableInfo.Column>(7);
                _columnsSetBean.put("set_id", new TableInfo.Column("set_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSetBean.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSetBean.put("play_mode", new TableInfo.Column("play_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSetBean.put("bitRate", new TableInfo.Column("bitRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSetBean.put("backgroundPlay", new TableInfo.Column("backgroundPlay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSetBean.put("screensaverType", new TableInfo.Column("screensaverType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSetBean.put("screensaverStartTime", new TableInfo.Column("screensaverStartTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSetBean = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysSetBean.add(new TableInfo.ForeignKey("user", "NO ACTION", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesSetBean = new HashSet<TableInfo.Index>(2);
                _indicesSetBean.add(new TableInfo.Index("index_setbean_set_id", false, Arrays.asList("set_id")));
                _indicesSetBean.add(new TableInfo.Index("index_setbean_user_id", false, Arrays.asList("user_id")));
                final TableInfo _infoSetBean = new TableInfo("setbean", _columnsSetBean, _foreignKeysSetBean, _indicesSetBean);
                final TableInfo _existingSetBean = TableInfo.read(_db, "setbean");
                if (!_infoSetBean.equals(_existingSetBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "setbean(com.dalsaria.dbmusic.model.db.pojo.SetBean).\n"
                            + " Expected:\n" + _infoSetBean + "\n"
                            + " Found:\n" + _existingSetBean);
                }
                final HashMap<String, TableInfo.Column> _columnsPlaylistCategoryBean = new HashMap<String, TableInfo.Column>(4);
                _columnsPlaylistCategoryBean.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaylistCategoryBean.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaylistCategoryBean.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaylistCategoryBean.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistCategoryBean = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPlaylistCategoryBean = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPlaylistCategoryBean = new TableInfo("playlist_category", _columnsPlaylistCategoryBean, _foreignKeysPlaylistCategoryBean, _indicesPlaylistCategoryBean);
                final TableInfo _existingPlaylistCategoryBean = TableInfo.read(_db, "playlist_category");
                if (!_infoPlaylistCategoryBean.equals(_existingPlaylistCategoryBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "playlist_category(com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean).\n"
                            + " Expected:\n" + _infoPlaylistCategoryBean + "\n"
                            + " Found:\n" + _existingPlaylistCategoryBean);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "4321304a9fe2e2a440fcec81c9102b07", "792268bb099bd9db30d80b3805d0813d");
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
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user", "setbean", "playlist_category");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            _db.execSQL("DELETE FROM `playlist_category`");
            _db.execSQL("DELETE FROM `setbean`");
            _db.execSQL("DELETE FROM `user`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public UserDao userDao() {
        if (_userDao != null) {
            return _userDao;
        } else {
            synchronized(this) {
                if(_userDao == null) {
                    _userDao = new UserSetDaoImpl(this);
                }
                return _userDao;
            }
        }
    }

    @Override
    public PlaylistCategoryDao playlistCategoryDao() {
        if (_playlistCategoryDao != null) {
            return _playlistCategoryDao;
        } else {
            synchronized(this) {
                if(_playlistCategoryDao == null) {
                    _playlistCategoryDao = new PlaylistCategoryDaoImpl(this);
                }
                return _playlistCategoryDao;
            }
        }
    }
}
