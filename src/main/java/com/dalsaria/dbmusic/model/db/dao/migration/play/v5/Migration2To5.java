/*
 * Upgrades the play database from version 2 to 5 by running the inherited 2-to-4 steps and then
 * adding accompany_id to mv.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v5;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v4.Migration2To4;

/**
 * 播放表
 * 2  --》   5
 */

public class Migration2To5 extends Migration2To4 {
    public Migration2To5() {
        super(2, 5);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        database.execSQL("ALTER TABLE mv ADD COLUMN accompany_id TEXT");
    }

    /**
     * Lets Migration2To6 reuse these steps with the range 2 to 6.
     */
    public Migration2To5(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
