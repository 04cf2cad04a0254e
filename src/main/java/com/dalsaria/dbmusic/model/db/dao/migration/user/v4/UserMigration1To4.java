/*
 * Upgrades the user database from version 1 to 4. It creates the playlist_category table and adds
 * four nullable text columns to user: outUid, kgLogin, kgToken and kgUid.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.user.v4;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * playlist_category
 * 1  --》   4
 */
public class UserMigration1To4 extends Migration {
    public UserMigration1To4() {
        super(1, 4);
    }

    /**
     * Room checks tables against the entities after migration, so the names, types, NOT NULL flags
     * and key here must match. CREATE TABLE fails if playlist_category already exists.
     */
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        //创建新的播放列表分类表
        //添加新的表
        database.execSQL("CREATE TABLE playlist_category ("
                + "is_default INTEGER NOT NULL," //int类型
                + "category_id INTEGER PRIMARY KEY NOT NULL," //int类型
                + "category_name TEXT,"//String类型
                + "sort INTEGER NOT NULL)");//int类型

        //修改老表
        database.execSQL("ALTER TABLE user ADD COLUMN outUid TEXT");
        database.execSQL("ALTER TABLE user ADD COLUMN kgLogin TEXT");
        database.execSQL("ALTER TABLE user ADD COLUMN kgToken TEXT");
        database.execSQL("ALTER TABLE user ADD COLUMN kgUid TEXT");
    }

    public UserMigration1To4(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
