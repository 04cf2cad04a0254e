/*
 * Upgrades the play database from version 4 to 6. Migration4To5 adds accompany_id to mv, then this
 * class adds song_id.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v6;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v5.Migration4To5;

/**
 *
 * 4  --》   6
 */

public class Migration4To6 extends Migration4To5 {
    public Migration4To6() {
        super(4, 6);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // The @CallSuper on Migration4To5.migrate requires this call; skipping it would leave mv
        // without accompany_id.
        super.migrate(database);
        database.execSQL("ALTER TABLE mv ADD COLUMN song_id TEXT");
    }

    public Migration4To6(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
