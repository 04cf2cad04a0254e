/*
 * Brings a version 2 database to version 4 by adding the formSource and hasAcc TEXT columns to mv.
 * That table must already exist and lack both columns, or the ALTER fails.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v4;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration2To4 extends Migration {
    public Migration2To4() {
        super(2, 4);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE mv ADD COLUMN formSource TEXT");
        database.execSQL("ALTER TABLE mv ADD COLUMN hasAcc TEXT");
    }

    public Migration2To4(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
