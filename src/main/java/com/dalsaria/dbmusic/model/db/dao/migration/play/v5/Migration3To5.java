/*
 * Upgrades the play database from version 3 to 5. The inherited 3-to-4 steps run first, then
 * accompany_id is added to mv.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v5;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v4.Migration3To4;

/**
 * 播放表
 * 3  --》   5
 */

public class Migration3To5 extends Migration3To4 {
    public Migration3To5() {
        super(3, 5);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        database.execSQL("ALTER TABLE mv ADD COLUMN accompany_id TEXT");
    }

    public Migration3To5(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
