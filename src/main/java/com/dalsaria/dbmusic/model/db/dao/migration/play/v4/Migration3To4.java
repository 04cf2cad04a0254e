/*
 * Brings a version 3 database to version 4 by adding only hasAcc to mv. It takes formSource to be
 * present already; adding hasAcc a second time would fail.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v4;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration3To4 extends Migration {
    public Migration3To4() {
        super(3, 4);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE mv ADD COLUMN hasAcc TEXT");
    }

    public Migration3To4(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
