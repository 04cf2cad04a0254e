package com.dalsaria.dbmusic.model.db.dao.migration.user.v5;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * user
 * 4  --》   5
 */
public class UserMigration4To5 extends Migration {
    public UserMigration4To5() {
        super(4, 5);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Version 5 has the same user, setbean and playlist_category tables as version 4.
    }

    public UserMigration4To5(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
