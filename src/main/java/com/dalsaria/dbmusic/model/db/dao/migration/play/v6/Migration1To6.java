/*
 * Upgrades the play database from version 1 to 6. Through the inheritance chain, migrate runs the
 * 1-to-4 steps, adds accompany_id, then adds song_id to mv.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v6;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v5.Migration1To5;

/**
 * 播放表
 * 1  --》   6
 */

public class Migration1To6 extends Migration1To5 {
    public Migration1To6() {
        // Resolves to Migration1To5's two-argument constructor, so the inherited steps report the
        // range 1 to 6.
        super(1, 6);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        database.execSQL("ALTER TABLE mv ADD COLUMN song_id TEXT");
    }

    public Migration1To6(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
