/*
 * Upgrades the play database directly from version 4 to 5 by adding one nullable accompany_id text
 * column to mv, with no inherited steps.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v5;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 播放表
 * 4  --》   5
 */

public class Migration4To5 extends Migration {
    public Migration4To5() {
        super(4, 5);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // SQLite rejects this with a duplicate column error if mv already has accompany_id.
        database.execSQL("ALTER TABLE mv ADD COLUMN accompany_id TEXT");
    }

    public Migration4To5(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
