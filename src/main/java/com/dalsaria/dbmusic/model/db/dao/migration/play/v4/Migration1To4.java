/*
 * Moves a database from version 1 straight to version 4. It adds an mv_id column to the existing
 * song table and creates the mv table with all its columns, formSource and hasAcc included.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v4;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration1To4 extends Migration {
    public Migration1To4() {
        super(1, 4);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE song ADD COLUMN mv_id TEXT");
        database.execSQL("CREATE TABLE mv (mv_id TEXT PRIMARY KEY NOT NULL,mv_name TEXT,mv_img TEXT,singer_name TEXT,singer_id TEXT,mv_enjoy TEXT,formSource TEXT,hasAcc TEXT)");
    }

    /**
     * Lets a caller pass other version bounds, but migrate still runs the same two statements
     * whatever range is given.
     */
    public Migration1To4(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
