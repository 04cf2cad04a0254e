package com.dalsaria.dbmusic.model.db.dao.migration.ktv.v3;

import com.dalsaria.dbmusic.model.db.dao.migration.ktv.v2.Migration1To2;

/**
 * ktv_song_bean
 * 2  --》   3
 * Same step as Migration1To2: every current column the file lacks is added.
 */
public class Migration2To3 extends Migration1To2 {
    public Migration2To3() {
        super(2, 3);
    }

    public Migration2To3(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
