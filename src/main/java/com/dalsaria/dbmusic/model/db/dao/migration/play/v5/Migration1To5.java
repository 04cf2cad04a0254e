/*
 * Upgrades the play database from version 1 to 5. The inherited 1-to-4 steps run first, then mv
 * gains a nullable accompany_id text column.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v5;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v4.Migration1To4;

/**
 * 播放表
 * 1  --》   5
 */

public class Migration1To5 extends Migration1To4 {
    public Migration1To5() {
        super(1, 5);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        database.execSQL("ALTER TABLE mv ADD COLUMN accompany_id TEXT");
    }

    /**
     * Lets subclasses such as Migration1To6 reuse these steps under a wider version range.
     */
    public Migration1To5(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
