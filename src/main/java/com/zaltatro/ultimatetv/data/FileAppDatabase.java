/*
 * Room database in file.db at schema version 2, holding KGFile and KGFileDownloadInfo records.
 * getInstance builds one shared instance lazily, using the same double-checked locking and
 * main-thread allowance as AccAppDatabase. A single migration moves a version-1 file to version 2
 * by adding playCode to KGFile. getDatabaseSize reports the byte length of the main file.
 */
package com.zaltatro.ultimatetv.data;

import app.storage.dao.KGFileDao;
import app.storage.dao.KGFileDownloadInfoDao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFileDownloadInfo;

import java.io.File;

/**
 * Version 2 must stay in step with migration1To2. A higher version needs a new Migration, since no
 * destructive fallback is set.
 */
@Database(entities = {KGFile.class, KGFileDownloadInfo.class}, version = 2)
public abstract class FileAppDatabase extends RoomDatabase {

    // 数据库单例
    public static volatile FileAppDatabase instance = null;
    public static final String databaseName = "file.db"; // 数据库名称
    public abstract KGFileDao getKGFileDao(); // 获取相应的 DAO 实例

    public abstract KGFileDownloadInfoDao getKGFileDownloadInfoDao(); // 获取相应的 DAO 实例

    // 单例模式
    public static FileAppDatabase getInstance() {
        if (instance == null) {
            synchronized (FileAppDatabase.class) {
                if (instance == null) {
                    // Without migration1To2 registered, opening an existing version-1 file would
                    // fail instead of being upgraded.
                    instance = Room.databaseBuilder(ContextProvider.get().getContext(), FileAppDatabase.class, databaseName)
                            .addMigrations(FileAppDatabase.migration1To2)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // DEFAULT 0 lets the NOT NULL playCode column be added to a KGFile table that already
            // has rows, and each of those rows reads 0.
            database.execSQL("ALTER TABLE KGFile ADD COLUMN playCode INTEGER DEFAULT 0 NOT NULL");
        }
    };

    // Only the main file's length in bytes is measured, and it is 0 when the file is absent.
    public long getDatabaseSize(Context context) {
        File databaseFile = context.getDatabasePath(databaseName);
        return databaseFile.length();
    }

}
