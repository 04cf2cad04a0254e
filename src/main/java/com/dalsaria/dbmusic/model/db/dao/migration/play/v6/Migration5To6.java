/*
 * Upgrades the play database from version 5 to 6 by adding one nullable song_id text column to mv,
 * with no inherited steps.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v6;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 *
 * 5  --》 6
 */

public class Migration5To6 extends Migration {
    public Migration5To6() {
        super(5, 6);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE mv ADD COLUMN song_id TEXT");
    }

    /**
     * Lets a subclass reuse this step under its own version range.
     */
    public Migration5To6(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
