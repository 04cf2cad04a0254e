package com.dalsaria.dbmusic.model.db.dao.migration.user.v6;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * user
 * 3  --》   6
 */
public class UserMigration3To6 extends Migration {
    public UserMigration3To6() {
        super(3, 6);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        //修改老表
        database.execSQL("ALTER TABLE user ADD COLUMN kgToken TEXT");
        database.execSQL("ALTER TABLE user ADD COLUMN kgUid TEXT");
        database.execSQL("ALTER TABLE user ADD COLUMN expireTimeToken TEXT");
    }

    public UserMigration3To6(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
