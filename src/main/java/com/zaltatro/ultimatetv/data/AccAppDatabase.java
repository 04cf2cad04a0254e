/*
 * Room database stored in acc.db at schema version 11. It holds accompaniment, lyric, MV, pitch,
 * singer photo, user, favourite and song description records. getInstance lazily builds one shared
 * instance from the context supplied by ContextProvider and registers ten migrations, so an
 * existing file at any version from 1 to 10 is stepped up one version at a time. Each migration is
 * a fixed SQL script that adds columns or tables; the 9-to-10 step rebuilds SongDescInfo around a
 * new integer key. The builder permits queries on the main thread.
 */
package com.zaltatro.ultimatetv.data;

import app.storage.dao.AccSungDao;
import app.storage.dao.AccToSingDao;
import app.storage.dao.AccompanimentInfoDao;
import app.storage.dao.FavAccInfoDao;
import app.storage.dao.LyricDao;
import app.storage.dao.MvDao;
import app.storage.dao.PitchInfoDao;
import app.storage.dao.SingerPhotoDao;
import app.storage.dao.SongDescDao;
import app.storage.dao.UserDao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.data.entity.AccSung;
import com.zaltatro.ultimatetv.data.entity.AccToSing;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.FavAccInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.data.entity.PitchInfo;
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.data.entity.SongDescInfo;
import com.zaltatro.ultimatetv.data.entity.User;

import java.io.File;

/**
 * The version must equal the end of the last migration (11). Raising it without registering a
 * matching Migration makes Room refuse to open an existing file, because no destructive fallback
 * is configured.
 */
@Database(entities = {AccompanimentInfo.class, AccToSing.class, AccSung.class, LyricInfo.class, MvInfo.class, PitchInfo.class,
        SingerPhotoInfo.class, User.class, FavAccInfo.class, SongDescInfo.class}, version = 11)
public abstract class AccAppDatabase extends RoomDatabase {
    // 数据库单例
    public static volatile AccAppDatabase instance = null;
    // This name is resolved under the app's database directory. getDatabaseSize looks the file up
    // by this same name.
    public static final String databaseName = "acc.db"; // 数据库名称

    public abstract AccToSingDao getAccToSingDao(); // 获取相应的 DAO 实例

    public abstract AccSungDao getAccSungDao(); // 获取相应的 DAO 实例

    public abstract LyricDao getLyricInfoDao(); // 获取相应的 DAO 实例

    public abstract MvDao getMvInfoDao(); // 获取相应的 DAO 实例

    public abstract PitchInfoDao getPitchInfoDao(); // 获取相应的 DAO 实例

    public abstract SingerPhotoDao getSingerPhotoInfoDao(); // 获取相应的 DAO 实例

    public abstract UserDao getUserDao(); // 获取相应的 DAO 实例

    public abstract FavAccInfoDao getFavAccInfoDao(); // 获取相应的 DAO 实例

    public abstract SongDescDao getSongDescInfoDao(); // 获取相应的 DAO 实例


    public abstract AccompanimentInfoDao getAccompanimentDao();

    // 单例模式
    public static AccAppDatabase getInstance() {
        // This is double-checked locking. The check outside the lock skips synchronization once
        // the database is built. The volatile field makes a fully built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (AccAppDatabase.class) {
                // The check is repeated inside the lock because another thread may have built the
                // database while this one was waiting.
                if (instance == null) {
                    // Room chains the registered steps to reach version 11. For example, a
                    // version-8 file runs 8→9, then 9→10, then 10→11, in that order, before the
                    // first query.
                    instance = Room.databaseBuilder(ContextProvider.get().getContext(), AccAppDatabase.class, databaseName)
                            .addMigrations(migration1To2)
                            .addMigrations(migration2To3)
                            .addMigrations(migration3To4)
                            .addMigrations(migration4To5)
                            .addMigrations(migration5To6)
                            .addMigrations(migration6To7)
                            .addMigrations(migration7To8)
                            .addMigrations(migration8To9)
                            .addMigrations(migration9To10)
                            .addMigrations(migration10To11)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        // After the first successful build, every later call returns this same object.
        return instance;
    }

    // Adds a nullable hqLocalPath column to all three accompaniment tables, so existing rows read
    // NULL.
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE accompanimentinfo ADD COLUMN hqLocalPath TEXT");
            database.execSQL("ALTER TABLE acctosing ADD COLUMN hqLocalPath TEXT");
            database.execSQL("ALTER TABLE accsung ADD COLUMN hqLocalPath TEXT");
        }
    };

    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite only allows ALTER TABLE to add a NOT NULL column when it has a default, so
            // DEFAULT 0 fills playableCode with 0 for existing rows.
            database.execSQL("ALTER TABLE accompanimentinfo ADD COLUMN playableCode INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE acctosing ADD COLUMN playableCode INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE accsung ADD COLUMN playableCode INTEGER DEFAULT 0 NOT NULL");
        }
    };

    public static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The column types and the composite key (accId, userId) must match what Room derives
            // from FavAccInfo, or Room's post-migration schema check rejects the database.
            database.execSQL("CREATE TABLE IF NOT EXISTS `FavAccInfo` (`accId` TEXT NOT NULL, `userId` TEXT NOT NULL, `playlistId` TEXT, `songId` TEXT, `songExtraId` TEXT, PRIMARY KEY(`accId`, `userId`))");
        }
    };

    public static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE accompanimentinfo ADD COLUMN freeToken TEXT");
            database.execSQL("ALTER TABLE acctosing ADD COLUMN freeToken TEXT");
            database.execSQL("ALTER TABLE accsung ADD COLUMN freeToken TEXT");
        }
    };

    public static final Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates SongDescInfo keyed by songId. Migration 9-to-10 replaces this layout with an
            // id-keyed table.
            database.execSQL("CREATE TABLE IF NOT EXISTS `SongDescInfo` (`songId` TEXT NOT NULL, `songName` TEXT, `singerName` TEXT, `tryUrl` TEXT, `songUrl` TEXT, `songUrlHq` TEXT, `songUrlSq` TEXT, `songSize` INTEGER DEFAULT 0 NOT NULL, `songSizeHq` INTEGER DEFAULT 0 NOT NULL," +
                    "  `songSizeSq` INTEGER DEFAULT 0 NOT NULL, `duration` INTEGER DEFAULT 0 NOT NULL, `playableCode` INTEGER DEFAULT 0 NOT NULL, `trySize` INTEGER DEFAULT 0 NOT NULL, `tryBeginPos` INTEGER DEFAULT 0 NOT NULL, `tryEndPos` INTEGER DEFAULT 0 NOT NULL, `tryPlayable` INTEGER DEFAULT 0 NOT NULL, PRIMARY KEY(`songId`))");
        }
    };

    public static final Migration migration6To7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // formSource and fromSourceId are added in separate versions to the same three tables.
            // Both are nullable, so existing rows get NULL.
            database.execSQL("ALTER TABLE accompanimentinfo ADD COLUMN formSource TEXT");
            database.execSQL("ALTER TABLE acctosing ADD COLUMN formSource TEXT");
            database.execSQL("ALTER TABLE accsung ADD COLUMN formSource TEXT");
        }
    };

    public static final Migration migration7To8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE accompanimentinfo ADD COLUMN fromSourceId TEXT");
            database.execSQL("ALTER TABLE acctosing ADD COLUMN fromSourceId TEXT");
            database.execSQL("ALTER TABLE accsung ADD COLUMN fromSourceId TEXT");
        }
    };

    public static final Migration migration8To9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songUUid TEXT ");
        }
    };

    public static final Migration migration9To10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 创建新的表结构
            database.execSQL("CREATE TABLE IF NOT EXISTS `SongDescInfo_new` (`id` INTEGER DEFAULT 1 NOT NULL," +
                    "`songId` TEXT, `songName` TEXT, `singerName` TEXT, `tryUrl` TEXT, `songUrl` TEXT, `songUrlHq` TEXT, `songUrlSq` TEXT, `songSize` INTEGER DEFAULT 0 NOT NULL, `songSizeHq` INTEGER DEFAULT 0 NOT NULL," +
                    "  `songSizeSq` INTEGER DEFAULT 0 NOT NULL, `duration` INTEGER DEFAULT 0 NOT NULL, `playableCode` INTEGER DEFAULT 0 NOT NULL, `trySize` INTEGER DEFAULT 0 NOT NULL, `tryBeginPos` INTEGER DEFAULT 0 NOT NULL, `tryEndPos` INTEGER DEFAULT 0 NOT NULL, `tryPlayable` INTEGER DEFAULT 0 NOT NULL, `isSongVip` INTEGER DEFAULT 0 NOT NULL, PRIMARY KEY(`id`))");
            // 将旧表中的数据复制到新表中
            database.execSQL("INSERT INTO SongDescInfo_new (songId, songName, singerName, tryUrl, songUrl, songUrlHq, songUrlSq, songSize, songSizeHq, trySize, tryBeginPos, tryEndPos, tryPlayable) " +
                    "SELECT songId, songName, singerName, tryUrl, songUrl, songUrlHq, songUrlSq, songSize, songSizeHq, trySize, tryBeginPos, tryEndPos, tryPlayable FROM SongDescInfo");
            // 删除旧表
            database.execSQL("DROP TABLE SongDescInfo");
            // 将新表重命名为旧表的名字
            database.execSQL("ALTER TABLE SongDescInfo_new RENAME TO SongDescInfo");
        }
    };


    public static final Migration migration10To11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Both end-time columns are nullable text, so existing users get NULL for them.
            database.execSQL("ALTER TABLE user ADD COLUMN carVipEndTime TEXT ");
            database.execSQL("ALTER TABLE user ADD COLUMN svipEndTime TEXT ");
        }
    };

    // Measures only the main database file with File.length, which returns 0 if the file does not
    // exist. Journal or WAL side files are not counted.
    public long getDatabaseSize(Context context) {
        File databaseFile = context.getDatabasePath(databaseName);
        return databaseFile.length();
    }


}
