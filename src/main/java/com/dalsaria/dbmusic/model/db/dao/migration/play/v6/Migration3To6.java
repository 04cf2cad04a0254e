/*
 * Upgrades the play database from version 3 to 6 by reusing the 3-to-5 chain and then adding a
 * song_id text column to mv.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v6;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v5.Migration3To5;

/**
 *
 *3  --》  6
 */

public class Migration3To6 extends Migration3To5 {
    public Migration3To6() {
        super(3, 6);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        database.execSQL("ALTER TABLE mv ADD COLUMN song_id TEXT");
    }

    public Migration3To6(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
