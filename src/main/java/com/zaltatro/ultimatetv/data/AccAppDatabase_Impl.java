/*
 * Defines the Room database for ten SQLite tables and supplies the DAO objects that read and write
 * them. At startup Room calls createOpenHelper, whose delegate creates every table on a fresh
 * file, drops them all on a destructive migration, and checks on open or after a migration that
 * each table's live shape matches the expected one. createInvalidationTracker names the same ten
 * tables so that observers of any of them are told about changes. clearAllTables empties every
 * table in one transaction and then compacts the file. Each DAO getter builds its implementation
 * on first use and caches it in a volatile field shared by all threads.
 */
package com.zaltatro.ultimatetv.data;

import app.storage.dao.AccSungDao;
import app.storage.dao.SungDaoImpl;
import app.storage.dao.AccToSingDao;
import app.storage.dao.AccToSingDaoImpl;
import app.storage.dao.AccompanimentInfoDao;
import app.storage.dao.AccompanimentRoomDao;
import app.storage.dao.FavAccInfoDao;
import app.storage.dao.FavAccInfoDaoImpl;
import app.storage.dao.LyricDao;
import app.storage.dao.LyricDaoImpl;
import app.storage.dao.MvDao;
import app.storage.dao.MvInfoDaoImpl;
import app.storage.dao.PitchInfoDao;
import app.storage.dao.PitchInfoDaoImpl;
import app.storage.dao.SingerPhotoDao;
import app.storage.dao.SingerPhotoDaoImpl;
import app.storage.dao.SongDescDao;
import app.storage.dao.SongDescDaoImpl;
import app.storage.dao.UserDao;
import app.storage.dao.UserDaoImpl;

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
 * Every table name appears in four places here: createAllTables, dropAllTables, onValidateSchema
 * and createInvalidationTracker, plus clearAllTables. Adding, renaming or removing an entity means
 * changing all of them together. The schema version and both hash strings passed to RoomOpenHelper
 * must also change, or an existing database will not match.
 */
public final class AccAppDatabase_Impl extends AccAppDatabase {
  /**
   * Each of these ten fields holds at most one DAO instance. It stays null until its getter first
   * runs, and then keeps the same object for the life of this database. They are volatile so that
   * a thread reading a non-null value without the lock also sees the object fully constructed.
   * They are public, so code that writes them directly bypasses the lazy creation in the getters.
   */
  public volatile AccompanimentInfoDao accompanimentDao;

  public volatile AccToSingDao accToSingDao;

  /**
   * The getter fills this field with SungDaoImpl, and the field and class names do not line up as
   * the other pairs do.
   */
  public volatile AccSungDao accSungDao;

  public volatile LyricDao lyricDao;

  public volatile MvDao mvDao;

  public volatile PitchInfoDao pitchDao;

  public volatile SingerPhotoDao singerPhotoDao;

  public volatile UserDao userDao;

  public volatile FavAccInfoDao favAccDao;

  public volatile SongDescDao songDescDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 11 given to the delegate is the schema version stored in the file. A file at a lower
    // version triggers migration, or dropAllTables followed by createAllTables if destructive
    // migration is allowed. The two hash strings passed after the delegate are what RoomOpenHelper
    // compares with the identity hash stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this statement run on a file where the table already exists without
        // failing. The primary key is the non-null text accId, so inserting a second row with the
        // same accId conflicts instead of adding a duplicate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AccompanimentInfo` (`accId` TEXT NOT NULL, `songName` TEXT, `singerName` TEXT, `singerId` TEXT, `albumURL` TEXT, `url` TEXT, `duration` INTEGER NOT NULL, `bitRate` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `hasOriginal` INTEGER NOT NULL, `playableCode` INTEGER NOT NULL, `hasPitch` INTEGER NOT NULL, `isHQ` INTEGER NOT NULL, `hasMv` INTEGER NOT NULL, `adjust` INTEGER NOT NULL, `status` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `localPath` TEXT, `hqLocalPath` TEXT, `freeToken` TEXT, `formSource` TEXT, `fromSourceId` TEXT, PRIMARY KEY(`accId`))");
        // This table has the same columns as AccompanimentInfo plus the non-null orderTime, and it
        // is also keyed by accId, so one accompaniment appears at most once. Column order here
        // differs from AccompanimentInfo. Validation matches columns by name, so the order does
        // not matter to onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AccToSing` (`localPath` TEXT, `hqLocalPath` TEXT, `freeToken` TEXT, `orderTime` INTEGER NOT NULL, `accId` TEXT NOT NULL, `songName` TEXT, `singerName` TEXT, `singerId` TEXT, `albumURL` TEXT, `url` TEXT, `duration` INTEGER NOT NULL, `bitRate` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `hasOriginal` INTEGER NOT NULL, `playableCode` INTEGER NOT NULL, `hasPitch` INTEGER NOT NULL, `isHQ` INTEGER NOT NULL, `hasMv` INTEGER NOT NULL, `adjust` INTEGER NOT NULL, `status` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `formSource` TEXT, `fromSourceId` TEXT, PRIMARY KEY(`accId`))");
        // This table mirrors AccToSing, with sungTime in place of orderTime. Being keyed by accId,
        // singing the same accompaniment twice must update or replace one row rather than add a
        // second.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AccSung` (`localPath` TEXT, `hqLocalPath` TEXT, `freeToken` TEXT, `sungTime` INTEGER NOT NULL, `accId` TEXT NOT NULL, `songName` TEXT, `singerName` TEXT, `singerId` TEXT, `albumURL` TEXT, `url` TEXT, `duration` INTEGER NOT NULL, `bitRate` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `hasOriginal` INTEGER NOT NULL, `playableCode` INTEGER NOT NULL, `hasPitch` INTEGER NOT NULL, `isHQ` INTEGER NOT NULL, `hasMv` INTEGER NOT NULL, `adjust` INTEGER NOT NULL, `status` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `formSource` TEXT, `fromSourceId` TEXT, PRIMARY KEY(`accId`))");
        // Keyed by accId, so at most one lyric row exists per accompaniment.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LyricInfo` (`accId` TEXT NOT NULL, `adjust` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `content` TEXT, `fmt` TEXT, `lyricFilePath` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`accId`))");
        // Keyed by mvId while accId is nullable and not unique. Several rows may point at the same
        // accId, and a row may point at none.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MvInfo` (`mvId` TEXT NOT NULL, `accId` TEXT, `mvName` TEXT, `singerName` TEXT, `duration` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `mvUrlFhd` TEXT, `mvUrlQHd` TEXT, `mvUrlHd` TEXT, `mvUrlLd` TEXT, `mvUrlSd` TEXT, `mvSizeFhd` INTEGER NOT NULL, `mvSizeQHd` INTEGER NOT NULL, `mvSizeHd` INTEGER NOT NULL, `mvSizeLd` INTEGER NOT NULL, `mvSizeSd` INTEGER NOT NULL, `offset` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`mvId`))");
        // There is one pitch row per accId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PitchInfo` (`accId` TEXT NOT NULL, `md5` TEXT, `offset` INTEGER NOT NULL, `type` INTEGER NOT NULL, `pitch` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`accId`))");
        // Keyed by singerId. The list column is plain text, so any collection stored there is
        // encoded to a string by the DAO or entity layer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SingerPhotoInfo` (`singerId` TEXT NOT NULL, `singerName` TEXT, `singerImg` TEXT, `list` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`singerId`))");
        // There is one row per userId. Boolean-looking fields such as isVip and isLogin are stored
        // as non-null INTEGER, and the end-time fields are TEXT, not INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`userId` TEXT NOT NULL, `token` TEXT, `expireTime` INTEGER NOT NULL, `nickName` TEXT, `avatar` TEXT, `isVip` INTEGER NOT NULL, `vipEndTime` TEXT, `carVipEndTime` TEXT, `svipEndTime` TEXT, `isVipForKSing` INTEGER NOT NULL, `vipEndTimeForKSing` TEXT, `isLogin` INTEGER NOT NULL, `kugouUserId` TEXT, `kugouToken` TEXT, PRIMARY KEY(`userId`))");
        // The composite key (accId, userId) lets the same accompaniment be a favourite for many
        // users, but only once per user.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FavAccInfo` (`accId` TEXT NOT NULL, `userId` TEXT NOT NULL, `playlistId` TEXT, `songId` TEXT, `songExtraId` TEXT, PRIMARY KEY(`accId`, `userId`))");
        // The only table with a surrogate key. AUTOINCREMENT assigns a fresh id on each insert and
        // songId has no unique constraint, so saving the same song twice produces two rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SongDescInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` TEXT, `songName` TEXT, `singerName` TEXT, `tryUrl` TEXT, `songUrl` TEXT, `songUrlHq` TEXT, `songUrlSq` TEXT, `songSize` INTEGER NOT NULL, `songSizeHq` INTEGER NOT NULL, `songSizeSq` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `playableCode` INTEGER NOT NULL, `trySize` INTEGER NOT NULL, `tryBeginPos` INTEGER NOT NULL, `tryEndPos` INTEGER NOT NULL, `tryPlayable` INTEGER NOT NULL, `isSongVip` INTEGER NOT NULL)");
        // Room's own bookkeeping table. It has no backticks and is left out of dropAllTables,
        // clearAllTables and the invalidation tracker.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row at id 42. The stored hash must equal the
        // identity hash handed to RoomOpenHelper, or opening the file is rejected.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3def43aa9023cef60ebf76eb73e85414')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `AccompanimentInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `AccToSing`");
        _db.execSQL("DROP TABLE IF EXISTS `AccSung`");
        _db.execSQL("DROP TABLE IF EXISTS `LyricInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `MvInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `PitchInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `SingerPhotoInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `FavAccInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `SongDescInfo`");
        // mCallbacks is null when no callbacks were registered on the builder. That is why every
        // notification loop here is guarded.
        if (mCallbacks != null) {
          // The size is read once before the loop, so the list is expected not to change while
          // callbacks run.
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
        // The open database must be stored before the invalidation tracker is set up, because the
        // tracker and the DAOs work through it. It must also be stored before callbacks run, so a
        // callback can already query.
        mDatabase = _db;
        // This installs the tracking that lets the InvalidationTracker from
        // createInvalidationTracker learn which tables changed. It runs on every open, not only on
        // creation.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step so that triggers tied to full-text tables do not fire
        // during schema changes. None of the ten tables declared here is a full-text table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity 22 equals the number of columns put below. If columns are added,
        // the map still grows, so a wrong count only costs a resize.
        final HashMap<String, TableInfo.Column> _columnsAccompanimentInfo = new HashMap<String, TableInfo.Column>(22);
        // accId is the sole key column at position 1 and is not null, matching PRIMARY
        // KEY(`accId`) in createAllTables.
        _columnsAccompanimentInfo.put("accId", new TableInfo.Column("accId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("songName", new TableInfo.Column("songName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("singerName", new TableInfo.Column("singerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("singerId", new TableInfo.Column("singerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("albumURL", new TableInfo.Column("albumURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // INTEGER NOT NULL columns like this one correspond to primitive fields. A nullable Java
        // type would need false here and the NOT NULL removed from the CREATE statement together.
        _columnsAccompanimentInfo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("bitRate", new TableInfo.Column("bitRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("hasOriginal", new TableInfo.Column("hasOriginal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("playableCode", new TableInfo.Column("playableCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("hasPitch", new TableInfo.Column("hasPitch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("isHQ", new TableInfo.Column("isHQ", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("hasMv", new TableInfo.Column("hasMv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("adjust", new TableInfo.Column("adjust", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("hqLocalPath", new TableInfo.Column("hqLocalPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("freeToken", new TableInfo.Column("freeToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("formSource", new TableInfo.Column("formSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("fromSourceId", new TableInfo.Column("fromSourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so the live table must also have no foreign keys and no indices.
        // Adding an index in SQL without adding it here would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccompanimentInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccompanimentInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccompanimentInfo = new TableInfo("AccompanimentInfo", _columnsAccompanimentInfo, _foreignKeysAccompanimentInfo, _indicesAccompanimentInfo);
        // Reads the live table's columns, keys and indices from the open file. A missing table
        // yields a description with no columns, which does not equal the expected one.
        final TableInfo _existingAccompanimentInfo = TableInfo.read(_db, "AccompanimentInfo");
        // On mismatch the message carries the table name, the entity class name, and both the
        // expected and the found descriptions, so the differing column can be read off directly.
        if (! _infoAccompanimentInfo.equals(_existingAccompanimentInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "AccompanimentInfo(com.zaltatro.ultimatetv.data.entity.AccompanimentInfo).\n"
                  + " Expected:\n" + _infoAccompanimentInfo + "\n"
                  + " Found:\n" + _existingAccompanimentInfo);
        }
        // AccToSing has 23 columns, one more than AccompanimentInfo, because of orderTime.
        final HashMap<String, TableInfo.Column> _columnsAccToSing = new HashMap<String, TableInfo.Column>(23);
        _columnsAccToSing.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("hqLocalPath", new TableInfo.Column("hqLocalPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("freeToken", new TableInfo.Column("freeToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // orderTime is the only column that AccToSing has and AccompanimentInfo lacks. It is not
        // null, so every queued row must supply it.
        _columnsAccToSing.put("orderTime", new TableInfo.Column("orderTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // In this table accId is still the only key column despite sitting fifth in the column
        // list.
        _columnsAccToSing.put("accId", new TableInfo.Column("accId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("songName", new TableInfo.Column("songName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("singerName", new TableInfo.Column("singerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("singerId", new TableInfo.Column("singerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("albumURL", new TableInfo.Column("albumURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("bitRate", new TableInfo.Column("bitRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("hasOriginal", new TableInfo.Column("hasOriginal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("playableCode", new TableInfo.Column("playableCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("hasPitch", new TableInfo.Column("hasPitch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("isHQ", new TableInfo.Column("isHQ", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("hasMv", new TableInfo.Column("hasMv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("adjust", new TableInfo.Column("adjust", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("formSource", new TableInfo.Column("formSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("fromSourceId", new TableInfo.Column("fromSourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccToSing = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccToSing = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccToSing = new TableInfo("AccToSing", _columnsAccToSing, _foreignKeysAccToSing, _indicesAccToSing);
        final TableInfo _existingAccToSing = TableInfo.read(_db, "AccToSing");
        if (! _infoAccToSing.equals(_existingAccToSing)) {
          return new RoomOpenHelper.ValidationResult(false, "AccToSing(com.zaltatro.ultimatetv.data.entity.AccToSing).\n"
                  + " Expected:\n" + _infoAccToSing + "\n"
                  + " Found:\n" + _existingAccToSing);
        }
        // AccSung has the same 23-column shape as AccToSing, with sungTime standing in for
        // orderTime.
        final HashMap<String, TableInfo.Column> _columnsAccSung = new HashMap<String, TableInfo.Column>(23);
        _columnsAccSung.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("hqLocalPath", new TableInfo.Column("hqLocalPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("freeToken", new TableInfo.Column("freeToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // sungTime is the column that separates this table's shape from AccToSing. Validation
        // would fail if the file still had orderTime here.
        _columnsAccSung.put("sungTime", new TableInfo.Column("sungTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("accId", new TableInfo.Column("accId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("songName", new TableInfo.Column("songName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("singerName", new TableInfo.Column("singerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("singerId", new TableInfo.Column("singerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("albumURL", new TableInfo.Column("albumURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("bitRate", new TableInfo.Column("bitRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("hasOriginal", new TableInfo.Column("hasOriginal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("playableCode", new TableInfo.Column("playableCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("hasPitch", new TableInfo.Column("hasPitch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("isHQ", new TableInfo.Column("isHQ", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("hasMv", new TableInfo.Column("hasMv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("adjust", new TableInfo.Column("adjust", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("formSource", new TableInfo.Column("formSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("fromSourceId", new TableInfo.Column("fromSourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccSung = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccSung = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccSung = new TableInfo("AccSung", _columnsAccSung, _foreignKeysAccSung, _indicesAccSung);
        final TableInfo _existingAccSung = TableInfo.read(_db, "AccSung");
        if (! _infoAccSung.equals(_existingAccSung)) {
          return new RoomOpenHelper.ValidationResult(false, "AccSung(com.zaltatro.ultimatetv.data.entity.AccSung).\n"
                  + " Expected:\n" + _infoAccSung + "\n"
                  + " Found:\n" + _existingAccSung);
        }
        // LyricInfo has seven columns. content and lyricFilePath are both nullable, so a row may
        // carry either the text itself or a file path.
        final HashMap<String, TableInfo.Column> _columnsLyricInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsLyricInfo.put("accId", new TableInfo.Column("accId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLyricInfo.put("adjust", new TableInfo.Column("adjust", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLyricInfo.put("contentType", new TableInfo.Column("contentType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLyricInfo.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLyricInfo.put("fmt", new TableInfo.Column("fmt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLyricInfo.put("lyricFilePath", new TableInfo.Column("lyricFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLyricInfo.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLyricInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLyricInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLyricInfo = new TableInfo("LyricInfo", _columnsLyricInfo, _foreignKeysLyricInfo, _indicesLyricInfo);
        final TableInfo _existingLyricInfo = TableInfo.read(_db, "LyricInfo");
        if (! _infoLyricInfo.equals(_existingLyricInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "LyricInfo(com.zaltatro.ultimatetv.data.entity.LyricInfo).\n"
                  + " Expected:\n" + _infoLyricInfo + "\n"
                  + " Found:\n" + _existingLyricInfo);
        }
        // MvInfo has 19 columns: five quality levels, each with a nullable URL and a non-null
        // size.
        final HashMap<String, TableInfo.Column> _columnsMvInfo = new HashMap<String, TableInfo.Column>(19);
        _columnsMvInfo.put("mvId", new TableInfo.Column("mvId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // accId is checked as nullable and non-key here, unlike in most other tables where it is
        // the key.
        _columnsMvInfo.put("accId", new TableInfo.Column("accId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMvInfo.put("mvName", new TableInfo.Column("mvName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMvInfo.put("singerName", new TableInfo.Column("singerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMvInfo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMvInfo.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMvInfo.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMvInfo.put("mvUrlFhd", new TableInfo.Column("mvUrlFhd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMvInfo.put("mvUrlQHd", new TableInfo.Column("mvUrlQHd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMvInfo.put("mvUrlHd", new TableInfo.Column("mvUrlHd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMvInfo.put("mvUrlLd", new TableInfo.Column("mvUrlLd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMvInfo.put("mvUrlSd", new TableInfo.Column("mvUrlSd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Sizes are non-null integers even when the URL for that quality is null, so the absence
        // of a quality is signalled by the URL, not the size.
        _columnsMvInfo.put("mvSizeFhd", new TableInfo.Column("mvSizeFhd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMvInfo.put("mvSizeQHd", new TableInfo.Column("mvSizeQHd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMvInfo.put("mvSizeHd", new TableInfo.Column("mvSizeHd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMvInfo.put("mvSizeLd", new TableInfo.Column("mvSizeLd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMvInfo.put("mvSizeSd", new TableInfo.Column("mvSizeSd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMvInfo.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMvInfo.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMvInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMvInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMvInfo = new TableInfo("MvInfo", _columnsMvInfo, _foreignKeysMvInfo, _indicesMvInfo);
        final TableInfo _existingMvInfo = TableInfo.read(_db, "MvInfo");
        if (! _infoMvInfo.equals(_existingMvInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "MvInfo(com.zaltatro.ultimatetv.data.entity.MvInfo).\n"
                  + " Expected:\n" + _infoMvInfo + "\n"
                  + " Found:\n" + _existingMvInfo);
        }
        // PitchInfo has six columns, with the integer offset and type both required.
        final HashMap<String, TableInfo.Column> _columnsPitchInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsPitchInfo.put("accId", new TableInfo.Column("accId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPitchInfo.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPitchInfo.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPitchInfo.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPitchInfo.put("pitch", new TableInfo.Column("pitch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPitchInfo.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPitchInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPitchInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPitchInfo = new TableInfo("PitchInfo", _columnsPitchInfo, _foreignKeysPitchInfo, _indicesPitchInfo);
        final TableInfo _existingPitchInfo = TableInfo.read(_db, "PitchInfo");
        if (! _infoPitchInfo.equals(_existingPitchInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "PitchInfo(com.zaltatro.ultimatetv.data.entity.PitchInfo).\n"
                  + " Expected:\n" + _infoPitchInfo + "\n"
                  + " Found:\n" + _existingPitchInfo);
        }
        // SingerPhotoInfo has five columns keyed on singerId.
        final HashMap<String, TableInfo.Column> _columnsSingerPhotoInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsSingerPhotoInfo.put("singerId", new TableInfo.Column("singerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingerPhotoInfo.put("singerName", new TableInfo.Column("singerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingerPhotoInfo.put("singerImg", new TableInfo.Column("singerImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingerPhotoInfo.put("list", new TableInfo.Column("list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingerPhotoInfo.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSingerPhotoInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSingerPhotoInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSingerPhotoInfo = new TableInfo("SingerPhotoInfo", _columnsSingerPhotoInfo, _foreignKeysSingerPhotoInfo, _indicesSingerPhotoInfo);
        final TableInfo _existingSingerPhotoInfo = TableInfo.read(_db, "SingerPhotoInfo");
        if (! _infoSingerPhotoInfo.equals(_existingSingerPhotoInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "SingerPhotoInfo(com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo).\n"
                  + " Expected:\n" + _infoSingerPhotoInfo + "\n"
                  + " Found:\n" + _existingSingerPhotoInfo);
        }
        // User has 14 columns. Only userId is part of the key.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(14);
        _columnsUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("expireTime", new TableInfo.Column("expireTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isVip", new TableInfo.Column("isVip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("vipEndTime", new TableInfo.Column("vipEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("carVipEndTime", new TableInfo.Column("carVipEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("svipEndTime", new TableInfo.Column("svipEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This flag and the end-time column after it must stay in step with the matching fields in
        // the User entity's non-null and nullable split.
        _columnsUser.put("isVipForKSing", new TableInfo.Column("isVipForKSing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("vipEndTimeForKSing", new TableInfo.Column("vipEndTimeForKSing", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isLogin", new TableInfo.Column("isLogin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("kugouUserId", new TableInfo.Column("kugouUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("kugouToken", new TableInfo.Column("kugouToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.zaltatro.ultimatetv.data.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // FavAccInfo has five columns, two of which form the key.
        final HashMap<String, TableInfo.Column> _columnsFavAccInfo = new HashMap<String, TableInfo.Column>(5);
        // accId is key position 1 and userId below is position 2. Swapping them would not match
        // PRIMARY KEY(`accId`, `userId`) and validation would fail.
        _columnsFavAccInfo.put("accId", new TableInfo.Column("accId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavAccInfo.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavAccInfo.put("playlistId", new TableInfo.Column("playlistId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavAccInfo.put("songId", new TableInfo.Column("songId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavAccInfo.put("songExtraId", new TableInfo.Column("songExtraId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavAccInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavAccInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavAccInfo = new TableInfo("FavAccInfo", _columnsFavAccInfo, _foreignKeysFavAccInfo, _indicesFavAccInfo);
        final TableInfo _existingFavAccInfo = TableInfo.read(_db, "FavAccInfo");
        if (! _infoFavAccInfo.equals(_existingFavAccInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "FavAccInfo(com.zaltatro.ultimatetv.data.entity.FavAccInfo).\n"
                  + " Expected:\n" + _infoFavAccInfo + "\n"
                  + " Found:\n" + _existingFavAccInfo);
        }
        // SongDescInfo has 18 columns, with id as the only key.
        final HashMap<String, TableInfo.Column> _columnsSongDescInfo = new HashMap<String, TableInfo.Column>(18);
        // AUTOINCREMENT is not part of the column description, so only the INTEGER type, not-null
        // flag and key position are checked for id.
        _columnsSongDescInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songId", new TableInfo.Column("songId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songName", new TableInfo.Column("songName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("singerName", new TableInfo.Column("singerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("tryUrl", new TableInfo.Column("tryUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrl", new TableInfo.Column("songUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlHq", new TableInfo.Column("songUrlHq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlSq", new TableInfo.Column("songUrlSq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songSize", new TableInfo.Column("songSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songSizeHq", new TableInfo.Column("songSizeHq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songSizeSq", new TableInfo.Column("songSizeSq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("playableCode", new TableInfo.Column("playableCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("trySize", new TableInfo.Column("trySize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("tryBeginPos", new TableInfo.Column("tryBeginPos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("tryEndPos", new TableInfo.Column("tryEndPos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("tryPlayable", new TableInfo.Column("tryPlayable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("isSongVip", new TableInfo.Column("isSongVip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSongDescInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSongDescInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSongDescInfo = new TableInfo("SongDescInfo", _columnsSongDescInfo, _foreignKeysSongDescInfo, _indicesSongDescInfo);
        final TableInfo _existingSongDescInfo = TableInfo.read(_db, "SongDescInfo");
        if (! _infoSongDescInfo.equals(_existingSongDescInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "SongDescInfo(com.zaltatro.ultimatetv.data.entity.SongDescInfo).\n"
                  + " Expected:\n" + _infoSongDescInfo + "\n"
                  + " Found:\n" + _existingSongDescInfo);
        }
        // Reached only after all ten tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3def43aa9023cef60ebf76eb73e85414", "eb51f580d5615f9ffc75c29eaa0ecb50");
    // configuration.name is the file name. A null name gives an in-memory database that disappears
    // when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the SQLite implementation used is
    // decided there and not in this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no full-text shadow tables and no views are declared.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AccompanimentInfo","AccToSing","AccSung","LyricInfo","MvInfo","PitchInfo","SingerPhotoInfo","User","FavAccInfo","SongDescInfo");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries,
    // because deleting and vacuuming can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Wrapping the ten deletes in one transaction means a failure part-way leaves every table as
      // it was, not half cleared.
      super.beginTransaction();
      // DELETE removes rows but keeps the tables. The AUTOINCREMENT counter for SongDescInfo is
      // not reset, so if the highest id was 57, the next insert after clearing gets 58, not 1.
      _db.execSQL("DELETE FROM `AccompanimentInfo`");
      _db.execSQL("DELETE FROM `AccToSing`");
      _db.execSQL("DELETE FROM `AccSung`");
      _db.execSQL("DELETE FROM `LyricInfo`");
      _db.execSQL("DELETE FROM `MvInfo`");
      _db.execSQL("DELETE FROM `PitchInfo`");
      _db.execSQL("DELETE FROM `SingerPhotoInfo`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `FavAccInfo`");
      _db.execSQL("DELETE FROM `SongDescInfo`");
      // Without this mark, endTransaction rolls back all ten deletes.
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a delete throws, so the transaction is always closed before the cleanup steps
      // below.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deleted pages reach the main file. The
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller still has an outer transaction open,
      // compaction is skipped and only the deletes take effect once that transaction ends.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          // Each DAO receives this database, so it runs its queries through this object's open
          // helper and transactions.
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  @Override
  public SongDescDao getSongDescInfoDao() {
    if (songDescDao != null) {
      return songDescDao;
    } else {
      synchronized(this) {
        if(songDescDao == null) {
          songDescDao = new SongDescDaoImpl(this);
        }
        return songDescDao;
      }
    }
  }

  @Override
  public AccToSingDao getAccToSingDao() {
    if (accToSingDao != null) {
      return accToSingDao;
    } else {
      synchronized(this) {
        if(accToSingDao == null) {
          accToSingDao = new AccToSingDaoImpl(this);
        }
        return accToSingDao;
      }
    }
  }

  @Override
  public FavAccInfoDao getFavAccInfoDao() {
    if (favAccDao != null) {
      return favAccDao;
    } else {
      synchronized(this) {
        if(favAccDao == null) {
          favAccDao = new FavAccInfoDaoImpl(this);
        }
        return favAccDao;
      }
    }
  }

  @Override
  public LyricDao getLyricInfoDao() {
    if (lyricDao != null) {
      return lyricDao;
    } else {
      synchronized(this) {
        if(lyricDao == null) {
          lyricDao = new LyricDaoImpl(this);
        }
        return lyricDao;
      }
    }
  }

  @Override
  public MvDao getMvInfoDao() {
    if (mvDao != null) {
      return mvDao;
    } else {
      synchronized(this) {
        if(mvDao == null) {
          mvDao = new MvInfoDaoImpl(this);
        }
        return mvDao;
      }
    }
  }

  @Override
  public PitchInfoDao getPitchInfoDao() {
    if (pitchDao != null) {
      return pitchDao;
    } else {
      synchronized(this) {
        if(pitchDao == null) {
          pitchDao = new PitchInfoDaoImpl(this);
        }
        return pitchDao;
      }
    }
  }

  @Override
  public SingerPhotoDao getSingerPhotoInfoDao() {
    if (singerPhotoDao != null) {
      return singerPhotoDao;
    } else {
      synchronized(this) {
        if(singerPhotoDao == null) {
          singerPhotoDao = new SingerPhotoDaoImpl(this);
        }
        return singerPhotoDao;
      }
    }
  }

  @Override
  public AccompanimentInfoDao getAccompanimentDao() {
    if (accompanimentDao != null) {
      return accompanimentDao;
    } else {
      synchronized(this) {
        if(accompanimentDao == null) {
          accompanimentDao = new AccompanimentRoomDao(this);
        }
        return accompanimentDao;
      }
    }
  }

  @Override
  public AccSungDao getAccSungDao() {
    if (accSungDao != null) {
      return accSungDao;
    } else {
      synchronized(this) {
        if(accSungDao == null) {
          accSungDao = new SungDaoImpl(this);
        }
        return accSungDao;
      }
    }
  }
}
