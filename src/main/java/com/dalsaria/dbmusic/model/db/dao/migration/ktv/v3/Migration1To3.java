package com.dalsaria.dbmusic.model.db.dao.migration.ktv.v3;

import com.dalsaria.dbmusic.model.db.dao.migration.ktv.v2.Migration1To2;

/**
 * ktv_song_bean
 * 1  --》   3
 * Same step as Migration1To2: every current column the file lacks is added.
 */
public class Migration1To3 extends Migration1To2 {
    public Migration1To3() {
        super(1, 3);
    }

    public Migration1To3(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
