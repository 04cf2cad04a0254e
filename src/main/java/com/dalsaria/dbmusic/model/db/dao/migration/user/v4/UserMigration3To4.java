package com.dalsaria.dbmusic.model.db.dao.migration.user.v4;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * user
 * 3  --》   4
 */
public class UserMigration3To4 extends Migration {
    public UserMigration3To4() {
        super(3, 4);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        //修改老表
        database.execSQL("ALTER TABLE user ADD COLUMN kgToken TEXT");
        database.execSQL("ALTER TABLE user ADD COLUMN kgUid TEXT");
    }

    public UserMigration3To4(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
