package com.dalsaria.dbmusic.model.db.dao.migration.user.v6;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * user
 * 5  --》   6
 */
public class UserMigration5To6 extends Migration {
    public UserMigration5To6() {
        super(5, 6);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        //修改老表
        database.execSQL("ALTER TABLE user ADD COLUMN expireTimeToken TEXT");
    }

    public UserMigration5To6(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
