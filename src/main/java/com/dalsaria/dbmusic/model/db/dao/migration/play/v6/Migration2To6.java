/*
 * Upgrades the play database from version 2 to 6. The 2-to-4 steps and accompany_id come from the
 * superclass chain, then song_id is added to mv.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v6;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v5.Migration2To5;

/**
 * 播放表
 *2  --》  6
 */

public class Migration2To6 extends Migration2To5 {
    public Migration2To6() {
        super(2, 6);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        // Runs after super.migrate, so mv already holds accompany_id when song_id is added.
        database.execSQL("ALTER TABLE mv ADD COLUMN song_id TEXT");
    }

    public Migration2To6(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
