package com.dalsaria.dbmusic.model.db.dao.migration.user.v6;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * playlist_category
 * 1  --》   6
 */
public class UserMigration1To6 extends Migration {
    public UserMigration1To6() {
        super(1, 6);
    }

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
        database.execSQL("ALTER TABLE user ADD COLUMN expireTimeToken TEXT");
    }

    public UserMigration1To6(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
