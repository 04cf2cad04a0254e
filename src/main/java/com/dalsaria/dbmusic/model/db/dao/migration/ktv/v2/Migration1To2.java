package com.dalsaria.dbmusic.model.db.dao.migration.ktv.v2;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

/**
 * ktv_song_bean
 * 1  --》   2
 * The tree keeps only the current (version 3) table, so this brings an older table up to it: the
 * table is created if it is missing, and each current column the file lacks is added; rows stay.
 */
public class Migration1To2 extends Migration {
    /**
     * Current columns of ktv_song_bean other than the key id, as KtvDaobase_Impl creates them. NOT
     * NULL columns get a default so that rows already stored can take them.
     */
    public static final String[][] COLUMNS = {
            {"topTime", "INTEGER NOT NULL DEFAULT 0"}, {"insertionTime", "INTEGER NOT NULL DEFAULT 0"},
            {"clickedLabel", "INTEGER NOT NULL DEFAULT 0"}, {"sourceApi", "TEXT"}, {"sourceId", "TEXT"},
            {"accId", "TEXT"}, {"songName", "TEXT"}, {"singerId", "TEXT"}, {"singerName", "TEXT"},
            {"albumImg", "TEXT"}, {"duration", "INTEGER"}, {"bitRate", "INTEGER"}, {"hasOrigin", "INTEGER"},
            {"hasPitch", "INTEGER"}, {"isHQ", "INTEGER"}, {"hasMv", "INTEGER"}, {"weight", "INTEGER"},
            {"freeToken", "TEXT"}, {"songHot", "INTEGER"}, {"formSource", "TEXT"}, {"fromSourceId", "TEXT"},
            {"playableCode", "INTEGER"}, {"albumImgLarge", "TEXT"}, {"song_id", "TEXT"}};

    public Migration1To2() {
        super(1, 2);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `ktv_song_bean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `topTime` INTEGER NOT NULL, `insertionTime` INTEGER NOT NULL, `clickedLabel` INTEGER NOT NULL, `sourceApi` TEXT, `sourceId` TEXT, `accId` TEXT, `songName` TEXT, `singerId` TEXT, `singerName` TEXT, `albumImg` TEXT, `duration` INTEGER, `bitRate` INTEGER, `hasOrigin` INTEGER, `hasPitch` INTEGER, `isHQ` INTEGER, `hasMv` INTEGER, `weight` INTEGER, `freeToken` TEXT, `songHot` INTEGER, `formSource` TEXT, `fromSourceId` TEXT, `playableCode` INTEGER, `albumImgLarge` TEXT, `song_id` TEXT)");
        Set<String> present = new HashSet<>();
        Cursor cursor = database.query("PRAGMA table_info(`ktv_song_bean`)");
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                present.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        //修改老表
        for (String[] column : COLUMNS) {
            if (!present.contains(column[0])) {
                database.execSQL("ALTER TABLE ktv_song_bean ADD COLUMN " + column[0] + " " + column[1]);
            }
        }
    }

    public Migration1To2(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
