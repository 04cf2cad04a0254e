/*
 * Upgrades the user database from version 4 to 6 in one step by adding a nullable expireTimeToken
 * text column to user.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.user.v6;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * user
 * 4  --》   6
 */
public class UserMigration4To6 extends Migration {
    public UserMigration4To6() {
        super(4, 6);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        //修改老表
        database.execSQL("ALTER TABLE user ADD COLUMN expireTimeToken TEXT");
    }

    /**
     * Lets a subclass pass its own version range.
     */
    public UserMigration4To6(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
